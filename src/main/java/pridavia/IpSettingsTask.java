package pridavia;

/**
 * Command task handler process used to process server commands for the
 * IP configuration box.
 * 
 */
final class IpSettingsTask implements Runnable {

    // command payload data and session reference
    private byte[] payload;
    private BroadcasterClient session;

    // constructor and initialization
    IpSettingsTask(BroadcasterClient session, byte[] payload) {
        // Holds the payload array as given, without copying. run hands it to the frame's
        // tcpipDialog to fill its fields.
        this.session = session;
        this.payload = payload;
    }

    // handle task operation
    public final void run() {
        // update the IP Configuration dialog
        session.mainFrame.tcpipDialog.populateFields(payload);
    }
}
