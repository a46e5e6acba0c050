package pridavia;

/**
 * Task that passes a node index, and a label and code decoded from byte arrays,
 * to the network panel.
 */
final class RouteUpdateTask implements Runnable {
	private int					nodeIndex;
	private byte[]				labelBytes;
	private byte[]				codeBytes;
	private BroadcasterClient	controller;

	/**
	 * Both arrays are stored by reference and decoded only in run, so changes made to them before
	 * the task runs are what the panel sees.
	 */
	RouteUpdateTask(final BroadcasterClient controller, final int nodeIndex, final byte[] labelBytes, final byte[] codeBytes) {
		this.controller = controller;
		this.nodeIndex = nodeIndex;
		this.labelBytes = labelBytes;
		this.codeBytes = codeBytes;
	}

	/**
	 * Summary: Decodes both byte arrays and hands them to the network panel for
	 * the given node.
	 */
	public final void run() {
		// Decoding happens here, on whatever thread runs the task, not in the constructor.
		this.controller.monitorPanel.updateNode(this.nodeIndex, HexUtil.readCString(this.labelBytes), HexUtil.readCString(this.codeBytes));
	}

}
