package pridavia;

import java.util.ArrayList;

/**
 * Appends the list to the log dialog; session.frame is read when run.
 */
final class ListUpdateTask implements Runnable {

    private ArrayList list;
    private ServerConnection session;

    ListUpdateTask(ServerConnection appSession, ArrayList list) {
        session = appSession;
        this.list = list;
    }

    public final void run() {
        session.frame.logDialog.appendEntries(list);
    }

}
