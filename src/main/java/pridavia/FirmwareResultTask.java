package pridavia;

/**
 * Shows the text in the main frame's firmware dialog, which then closes, when run. The text is
 * passed by reference.
 */
final class FirmwareResultTask implements Runnable {
	
	private String text;
	private BroadcasterClient owner;
	
	FirmwareResultTask(BroadcasterClient owner, String text) {
		this.owner = owner;
		this.text = text;
	}
	
	public final void run() {
		this.owner.mainFrame.firmwareDialog.showMessageAndClose(this.text);
	}
}
