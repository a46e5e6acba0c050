package pridavia;

/**
 * Passes the buffer to the monitor panel's detail view when run. The buffer is stored by
 * reference.
 */
final class SendBytesTask implements Runnable {
	
	private byte[] data;
	private BroadcasterClient owner;
	
	SendBytesTask(BroadcasterClient owner, byte[] buffer) {
		this.owner = owner;
		this.data = buffer;
	}
	
	public final void run() {
		this.owner.monitorPanel.matrixDialog.routePanel.loadCells(this.data);
	}
}
