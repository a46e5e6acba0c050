package pridavia;

/**
 * Passes the payload and key to the monitor; session.mainPanel is read when run.
 */
final class SendPayloadTask implements Runnable {

    private ServerConnection session;
    private byte[] data;
    private byte[] key;
    
    SendPayloadTask(ServerConnection appSession, byte[] data, byte[] key) {
        session = appSession;
        this.data = data;
        this.key = key;
    }

    public final void run() {
        session.mainPanel.monitor.showDdc(data, key);
    }

}
