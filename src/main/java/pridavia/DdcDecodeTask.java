package pridavia;

/**
 * Decodes the buffer into the main frame's DDC state, then marks that state updated.
 */
final class DdcDecodeTask implements Runnable {
	
	private byte[] data;
	private BroadcasterClient owner;
	
	DdcDecodeTask(BroadcasterClient owner, byte[] buffer) {
		this.owner = owner;
		this.data = buffer;
	}
	
	public final void run() {
		UpgradeDialog ddc = this.owner.mainFrame.upgradeDialog;
		byte[] ba = this.data;
		// The decoded value is stored before updated is raised.
		ddc.filePath = ByteText.readCString(ba);
		ddc.upgradeReady = true;
	}
}
