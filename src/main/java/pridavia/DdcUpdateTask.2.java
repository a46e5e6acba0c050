package pridavia;

/**
 * Passes the DDC header and data to the broadcaster dialog; session.monitorPanel is read when run.
 */
final class DdcUpdateTask implements Runnable {

    private BroadcasterClient session;
    private byte[] header;
    private byte[] ddc;
    
    DdcUpdateTask(BroadcasterClient appSession, byte[] header, byte[] ddc) {
        session = appSession;
        this.header = header;
        this.ddc = ddc;
    }

    public final void run() {
        session.monitorPanel.broadcasterDialog.showPayload(header, ddc);
    }

}
