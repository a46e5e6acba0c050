package pridavia;

final class TransmitterEdidTask implements Runnable {
    private byte[] header;
    private byte[] edid;
    private BroadcasterClient client;

    /**
     * Constructor: Saves the EDID header and data read for the transmitter dialog
     */
    TransmitterEdidTask(BroadcasterClient client, byte[] header, byte[] edid) {
        this.client = client;
        this.header = header;
        this.edid = edid;
    }

    /**
     * Pass the EDID header and data to the transmitter dialog of the monitor panel
     */
    @Override
    public final void run() {
        client.monitorPanel.connectionDialog.showDdc(header, edid);
    }
}
