package pridavia;

final class FirmwareMessageTask implements Runnable {
    private String message;
    private BroadcasterClient client;

    /**
     * Constructor: Saves the message to be shown
     */
    FirmwareMessageTask(BroadcasterClient client, String message) {
        this.client = client;
        this.message = message;
    }

    /**
     * Show the message in the firmware dialog of the main frame
     */
    @Override
    public final void run() {
        // The chain is dereferenced only in run(), so mainFrame and firmwareDialog must be set by
        // then.
        client.mainFrame.firmwareDialog.showMessage(message);
    }
}
