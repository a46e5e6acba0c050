package pridavia;

final class DdcUpdateTask implements Runnable {
    private byte[] header; 
    private byte[] ddc;
    private BroadcasterClient client;

    /**
     * Constructor: Saves the two byte arrays to be shown
     */
    DdcUpdateTask(BroadcasterClient client, byte[] header, byte[] ddc) {
        this.client = client;
        // The arrays are kept by reference, not copied, so changes the caller makes before run()
        // appear in the display.
        this.header = header;
        this.ddc = ddc;
    }

    /**
     * Pass the byte arrays to the broadcaster dialog of the monitor panel
     */
    @Override
    public final void run() {
        client.monitorPanel.broadcasterDialog.showPayload(header, ddc);
    }
}
