package pridavia;

/**
 * Passes the EDID header and data to the monitor dialog; session.monitorPanel is read when run.
 */
final class EdidUpdateTask implements Runnable {

    private BroadcasterClient session;
    private byte[] header;
    private byte[] edid;
    
    EdidUpdateTask(BroadcasterClient appSession, byte[] header, byte[] edid) {
        session = appSession;
        this.header = header;
        this.edid = edid;
    }

    public final void run() {
        session.monitorPanel.monitorDialog.setDdcData(header, edid);
    }

}
