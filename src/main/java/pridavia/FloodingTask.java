package pridavia;

/**
 * Task that passes a node index and its flooding-port bits to the network panel.
 */
final class FloodingTask implements Runnable {
	private int					node;
	private int					portBits;
	private BroadcasterClient	controller;

	/**
	 * Captures the node and port bits now so the update can be queued and applied later, on whatever
	 * thread runs it.
	 */
	FloodingTask(final BroadcasterClient controller, final int node, final int portBits) {
		this.controller = controller;
		this.node = node;
		this.portBits = portBits;
	}

	/**
	 * Summary: Hands the port bits to the network panel for the given node.
	 */
	public final void run() {
		this.controller.monitorPanel.applyPortBits(this.node, this.portBits);
	}

}
