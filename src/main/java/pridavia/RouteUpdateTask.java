package pridavia;

/**
 * Task that passes a monitor id and two strings decoded from byte arrays to
 * the main panel.
 */
final class RouteUpdateTask implements Runnable {
	private int					monitorId;
	private byte[]				keyBytes;
	private byte[]				dataBytes;
	private BroadcasterClient	controller;

	/**
	 * Both arrays are stored by reference and decoded only in run, so changes made to them before
	 * the task runs are what the panel sees.
	 */
	RouteUpdateTask(final BroadcasterClient controller, final int monitorId, final byte[] keyBytes, final byte[] dataBytes) {
		this.controller = controller;
		this.monitorId = monitorId;
		this.keyBytes = keyBytes;
		this.dataBytes = dataBytes;
	}

	/**
	 * Summary: Decodes both byte arrays and hands them to the main panel for
	 * the given monitor.
	 */
	public final void run() {
		// Decoding happens here, on whatever thread runs the task, not in the constructor.
		this.controller.monitorPanel.updateNode(this.monitorId, HexUtil.readCString(this.keyBytes), HexUtil.readCString(this.dataBytes));
	}

}
