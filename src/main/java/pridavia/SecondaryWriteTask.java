package pridavia;

/**
 * Passes the settings buffer to the monitor panel's exchange dialog when run.
 */
final class SecondaryWriteTask implements Runnable {
	
	private byte[] data;
	private BroadcasterClient owner;
	
	SecondaryWriteTask(BroadcasterClient owner, byte[] buffer) {
		this.owner = owner;
		this.data = buffer;
	}
	
	public final void run() {
		this.owner.monitorPanel.exchangeDialog.loadSettings(this.data);
	}
}
