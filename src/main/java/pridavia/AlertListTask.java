package pridavia;

import java.util.ArrayList;

/**
 * Appends the list to the log dialog; session.mainFrame is read when run.
 */
final class AlertListTask implements Runnable {

    private ArrayList list;
    private BroadcasterClient session;

    AlertListTask(BroadcasterClient appSession, ArrayList list) {
        session = appSession;
        this.list = list;
    }

    public final void run() {
        session.mainFrame.logDialog.appendEntries(list);
    }

}
