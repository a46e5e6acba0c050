package pridavia;

/**
 * Passes the payload and key to the monitor; session.mainPanel is read when run.
 */
final class EdidUpdateTask implements Runnable {

    private BroadcasterClient session;
    private byte[] data;
    private byte[] key;
    
    EdidUpdateTask(BroadcasterClient appSession, byte[] data, byte[] key) {
        session = appSession;
        this.data = data;
        this.key = key;
    }

    public final void run() {
        session.monitorPanel.monitorDialog.setDdcData(data, key);
    }

}
