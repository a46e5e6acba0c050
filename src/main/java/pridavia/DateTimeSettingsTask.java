package pridavia;

/**
 * Command task handler process used to process server commands for the
 * date and time configuration box.
 * 
 */
final class DateTimeSettingsTask implements Runnable {

    // command payload data and session reference
    private byte[] payload;
    private BroadcasterClient session;
    
    // constructor and initialization
    DateTimeSettingsTask(BroadcasterClient session, byte[] payload) {
        // Holds the payload array as given, without copying. run hands it to the frame's
        // dateDialog to fill its fields.
        this.session = session;
        this.payload = payload;
    }

    // handle task operation
    public final void run() {
        // update the Date/Time configuration dialog
        session.mainFrame.dateDialog.applyServerData(payload);
    }
}
