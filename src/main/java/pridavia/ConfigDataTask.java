package pridavia;

/**
 * Passes the saved configuration to the main frame's save-config dialog when run. The buffer is held by reference.
 */
final class ConfigDataTask implements Runnable {
	
	private byte[] data;
	private BroadcasterClient owner;
	
	ConfigDataTask(BroadcasterClient owner, byte[] buffer) {
		this.owner = owner;
		this.data = buffer;
	}
	
	public final void run() {
		this.owner.mainFrame.saveConfigDialog.setConfigData(this.data);
	}
}
