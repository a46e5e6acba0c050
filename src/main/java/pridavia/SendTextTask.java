package pridavia;

/**
 * Shows the text in the main frame's text view when run. The text is passed by reference.
 */
final class SendTextTask implements Runnable {
	
	private String text;
	private BroadcasterClient owner;
	
	SendTextTask(BroadcasterClient owner, String text) {
		this.owner = owner;
		this.text = text;
	}
	
	public final void run() {
		this.owner.mainFrame.firmwareDialog.showMessageAndClose(this.text);
	}
}
