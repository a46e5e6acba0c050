package pridavia;

/**
 * Passes the buffer to the main frame's data view when run. The buffer is held by reference.
 */
final class SendFrameTask implements Runnable {
	
	private byte[] data;
	private BroadcasterClient owner;
	
	SendFrameTask(BroadcasterClient owner, byte[] buffer) {
		this.owner = owner;
		this.data = buffer;
	}
	
	public final void run() {
		this.owner.mainFrame.saveConfigDialog.setConfigData(this.data);
	}
}
