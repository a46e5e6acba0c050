package pridavia;

/**
 * Logs the message to the firmware dialog; session.frame is read when run.
 */
final class SendStringTask implements Runnable {

    private ServerConnection session;
    private String message;

    SendStringTask(ServerConnection appSession, String message) {
        this.session = appSession;
        this.message = message;
    }

    public final void run() {
        // session.frame and firmwareDialog must be set by the time this runs.
        this.session.frame.firmwareDialog.logMessage(this.message);
    }

}
