package pridavia;

/**
 * Task that passes a monitor id and an integer value to the main panel.
 */
final class FloodingTask implements Runnable {
	private int					monitorId;
	private int					value;
	private BroadcasterClient	controller;

	/**
	 * Captures the id and value now so the update can be queued and applied later, on whatever
	 * thread runs it.
	 */
	FloodingTask(final BroadcasterClient controller, final int monitorId, final int value) {
		this.controller = controller;
		this.monitorId = monitorId;
		this.value = value;
	}

	/**
	 * Summary: Hands the value to the main panel for the given monitor.
	 */
	public final void run() {
		this.controller.monitorPanel.applyPortBits(this.monitorId, this.value);
	}

}
