package pridavia;

/**
 * Logs the message to the firmware dialog; session.frame is read when run.
 */
final class SendStringTask implements Runnable {

    private BroadcasterClient session;
    private String message;

    SendStringTask(BroadcasterClient appSession, String message) {
        this.session = appSession;
        this.message = message;
    }

    public final void run() {
        // session.frame and firmwareDialog must be set by the time this runs.
        this.session.mainFrame.firmwareDialog.showMessageAndClose(this.message);
    }

}
