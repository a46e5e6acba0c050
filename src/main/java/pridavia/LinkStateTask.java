package pridavia;

/**
 * Passes the receiver link states to the monitor panel's matrix view when run.
 */
final class LinkStateTask implements Runnable {
	
	private byte[] data;
	private BroadcasterClient owner;
	
	LinkStateTask(BroadcasterClient owner, byte[] buffer) {
		this.owner = owner;
		this.data = buffer;
	}
	
	public final void run() {
		this.owner.monitorPanel.matrixDialog.buildView(this.data);
	}
}
