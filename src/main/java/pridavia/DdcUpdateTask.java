package pridavia;

final class DdcUpdateTask implements Runnable {
    private byte[] firstBytes; 
    private byte[] secondBytes;
    private BroadcasterClient connection;

    /**
     * Constructor: Saves the two byte arrays to be shown
     */
    DdcUpdateTask(BroadcasterClient connection, byte[] firstBytes, byte[] secondBytes) {
        this.connection = connection;
        // The arrays are kept by reference, not copied, so changes the caller makes before run()
        // appear in the display.
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }

    /**
     * Pass the byte arrays to the broadcaster dialog of the monitor panel
     */
    @Override
    public final void run() {
        connection.monitorPanel.broadcasterDialog.showPayload(firstBytes, secondBytes);
    }
}
