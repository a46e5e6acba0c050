package pridavia;

/**
 * Adds the monitor group to the main frame's groups dialog when run. The group is passed by
 * reference.
 */
final class MonitorGroupTask implements Runnable {
	
	private LabeledValues message;
	private BroadcasterClient owner;
	
	MonitorGroupTask(BroadcasterClient owner, LabeledValues message) {
		this.owner = owner;
		this.message = message;
	}
	
	public final void run() {
		this.owner.mainFrame.groupsDialog.addEntry(this.message);
	}
}
