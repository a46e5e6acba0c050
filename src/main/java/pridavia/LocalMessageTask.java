package pridavia;

final class LocalMessageTask implements Runnable {
    private String message;
    private BroadcasterClient connection;

    /**
     * Constructor: Saves the message to be shown
     */
    LocalMessageTask(BroadcasterClient connection, String message) {
        this.connection = connection;
        this.message = message;
    }

    /**
     * Show the message in the splitter dialog of the main frame
     */
    @Override
    public final void run() {
        // The chain is dereferenced only in run(), so mainFrame and splitterDialog must be set by
        // then.
        connection.mainFrame.firmwareDialog.showMessage(message);
    }
}
