package pridavia;

/**
 * Shows the message in the firmware dialog; session.frame is read when run.
 */
final class ShowStringTask implements Runnable {

    private ServerConnection session;
    private String message;
    
    ShowStringTask(ServerConnection appSession, String message) {
        session = appSession;
        this.message = message;
    }

    public final void run() {
        session.frame.firmwareDialog.showMessage(message);
    }

}
