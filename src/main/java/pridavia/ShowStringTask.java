package pridavia;

/**
 * Shows the message in the firmware dialog; session.frame is read when run.
 */
final class ShowStringTask implements Runnable {

    private BroadcasterClient session;
    private String message;
    
    ShowStringTask(BroadcasterClient appSession, String message) {
        session = appSession;
        this.message = message;
    }

    public final void run() {
        session.mainFrame.firmwareDialog.showMessage(message);
    }

}
