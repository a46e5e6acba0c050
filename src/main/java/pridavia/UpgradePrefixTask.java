package pridavia;

/**
 * Stores the upgrade file-name prefix in the main frame's upgrade dialog, then marks it ready.
 */
final class UpgradePrefixTask implements Runnable {
	
	private byte[] data;
	private BroadcasterClient owner;
	
	UpgradePrefixTask(BroadcasterClient owner, byte[] buffer) {
		this.owner = owner;
		this.data = buffer;
	}
	
	public final void run() {
		UpgradeDialog ddc = this.owner.mainFrame.upgradeDialog;
		byte[] ba = this.data;
		// The prefix is stored before upgradeReady is set.
		ddc.fileNamePrefix = ByteText.readCString(ba);
		ddc.upgradeReady = true;
	}
}
