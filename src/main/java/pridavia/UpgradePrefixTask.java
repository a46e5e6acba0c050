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
		UpgradeDialog dialog = this.owner.mainFrame.upgradeDialog;
		// The prefix is stored before upgradeReady is set.
		dialog.fileNamePrefix = ByteText.readCString(this.data);
		dialog.upgradeReady = true;
	}
}
