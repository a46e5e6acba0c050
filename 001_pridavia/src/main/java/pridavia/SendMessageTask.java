package pridavia;

/**
 * Shows the message in the main frame's message view when run. The message is passed by reference.
 */
final class SendMessageTask implements Runnable {
	
	private Message message;
	private BroadcasterClient owner;
	
	SendMessageTask(BroadcasterClient owner, Message message) {
		this.owner = owner;
		this.message = message;
	}
	
	public final void run() {
		this.owner.mainFrame.messageView.show(this.message);
	}
}
