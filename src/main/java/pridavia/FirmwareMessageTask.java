package pridavia;

final class FirmwareMessageTask implements Runnable {
    private String message;
    private BroadcasterClient connection;

    /**
     * Constructor: Saves the message to be shown
     */
    FirmwareMessageTask(BroadcasterClient connection, String message) {
        this.connection = connection;
        this.message = message;
    }

    /**
     * Show the message in the firmware dialog of the main frame
     */
    @Override
    public final void run() {
        // The chain is dereferenced only in run(), so mainFrame and firmwareDialog must be set by
        // then.
        connection.mainFrame.firmwareDialog.showMessage(message);
    }
}
