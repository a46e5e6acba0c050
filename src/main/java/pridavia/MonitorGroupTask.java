package pridavia;

/**
 * Adds the monitor group to the main frame's groups dialog when run. The group is passed by
 * reference.
 */
final class MonitorGroupTask implements Runnable {
	
	private LabeledValues group;
	private BroadcasterClient owner;
	
	MonitorGroupTask(BroadcasterClient owner, LabeledValues group) {
		this.owner = owner;
		this.group = group;
	}
	
	public final void run() {
		this.owner.mainFrame.groupsDialog.addEntry(this.group);
	}
}
