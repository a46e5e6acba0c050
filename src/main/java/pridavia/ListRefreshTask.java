package pridavia;

import java.util.ArrayList;

/**
 * Hands the list to the edit-user dialog; session.frame is read when run.
 */
final class ListRefreshTask implements Runnable {

    private ArrayList list;
    private BroadcasterClient session;

    ListRefreshTask(BroadcasterClient appSession, ArrayList list) {
        session = appSession;
        this.list = list;
    }

    public final void run() {
        session.mainFrame.editUserDialog.loadUsers(list);
    }

}
