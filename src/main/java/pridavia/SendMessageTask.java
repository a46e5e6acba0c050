package pridavia;

/**
 * Shows the message in the main frame's message view when run. The message is passed by reference.
 */
final class SendMessageTask implements Runnable {
	
	private LabeledValues message;
	private BroadcasterClient owner;
	
	SendMessageTask(BroadcasterClient owner, LabeledValues message) {
		this.owner = owner;
		this.message = message;
	}
	
	public final void run() {
		this.owner.mainFrame.groupsDialog.addEntry(this.message);
	}
}
