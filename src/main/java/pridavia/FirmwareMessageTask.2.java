package pridavia;

/**
 * Shows the message in the firmware dialog; session.mainFrame is read when run.
 */
final class FirmwareMessageTask implements Runnable {

    private BroadcasterClient session;
    private String message;
    
    FirmwareMessageTask(BroadcasterClient appSession, String message) {
        session = appSession;
        this.message = message;
    }

    public final void run() {
        session.mainFrame.firmwareDialog.showMessage(message);
    }

}
