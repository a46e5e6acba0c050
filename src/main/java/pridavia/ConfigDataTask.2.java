package pridavia;

/**
 * Command task handler process used to process server commands for the
 * save configuration box.
 * 
 */
final class ConfigDataTask implements Runnable {

    // command payload data and session reference
    private byte[] payload;
    private BroadcasterClient session;
    
    // constructor and initialization
    ConfigDataTask(BroadcasterClient session, byte[] payload) {
        // Holds the payload array as given, without copying. run hands it to the frame's
        // saveConfigDialog to fill its fields.
        this.session = session;
        this.payload = payload;
    }

    // handle task operation
    public final void run() {
        // update the save configuration dialog
        session.mainFrame.saveConfigDialog.setConfigData(payload);
    }
}
