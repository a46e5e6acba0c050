package pridavia;

import java.util.ArrayList;

/**
 * Hands the list to the edit-user dialog; session.mainFrame is read when run.
 */
final class UserListTask implements Runnable {

    private ArrayList list;
    private BroadcasterClient session;

    UserListTask(BroadcasterClient appSession, ArrayList list) {
        session = appSession;
        this.list = list;
    }

    public final void run() {
        session.mainFrame.editUserDialog.loadUsers(list);
    }

}
