package pridavia;

/**
 * Passes the settings buffer to the network panel's exchange dialog when run.
 */
final class ExchangeSettingsTask implements Runnable {
	
	private byte[] data;
	private BroadcasterClient owner;
	
	ExchangeSettingsTask(BroadcasterClient owner, byte[] buffer) {
		this.owner = owner;
		this.data = buffer;
	}
	
	public final void run() {
		this.owner.monitorPanel.exchangeDialog.loadSettings(this.data);
	}
}
