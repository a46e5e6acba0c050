package pridavia;

/**
 * Command task handler process used to process server commands for the
 * IP configuration box.
 * 
 */
final class SendToPrimaryTask implements Runnable {

    // command payload data and session reference
    private byte[] payload;
    private ServerConnection session;

    // constructor and initialization
    SendToPrimaryTask(ServerConnection session, byte[] payload) {
        // Holds the payload array as given, without copying. run hands it to the frame's
        // tcpipDialog to fill its fields.
        this.session = session;
        this.payload = payload;
    }

    // handle task operation
    public final void run() {
        // update the IP Configuration dialog
        session.frame.tcpipDialog.populateFields(payload);
    }
}
