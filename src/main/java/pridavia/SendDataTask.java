package pridavia;

/**
 * Sends the keyed command through the broadcaster; session.mainPanel is read when run.
 */
final class SendDataTask implements Runnable {

    private BroadcasterClient session;
    private byte[] data;
    private byte[] key;
    
    SendDataTask(BroadcasterClient appSession, byte[] data, byte[] key) {
        session = appSession;
        this.data = data;
        this.key = key;
    }

    public final void run() {
        session.monitorPanel.broadcasterDialog.showPayload(data, key);
    }

}
