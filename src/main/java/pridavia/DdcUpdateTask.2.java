package pridavia;

/**
 * Passes the DDC header and data to the broadcaster dialog; session.monitorPanel is read when run.
 */
final class DdcUpdateTask implements Runnable {

    private BroadcasterClient session;
    private byte[] data;
    private byte[] key;
    
    DdcUpdateTask(BroadcasterClient appSession, byte[] data, byte[] key) {
        session = appSession;
        this.data = data;
        this.key = key;
    }

    public final void run() {
        session.monitorPanel.broadcasterDialog.showPayload(data, key);
    }

}
