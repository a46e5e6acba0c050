package pridavia;

/**
 * Shows the message in the firmware dialog, which then closes; session.mainFrame is read when run.
 */
final class FirmwareResultTask implements Runnable {

    private BroadcasterClient session;
    private String message;

    FirmwareResultTask(BroadcasterClient appSession, String message) {
        this.session = appSession;
        this.message = message;
    }

    public final void run() {
        // session.mainFrame and firmwareDialog must be set by the time this runs.
        this.session.mainFrame.firmwareDialog.showMessageAndClose(this.message);
    }

}
