package pridavia;

/**
 * Task that hands a raw payload to the main panel's payload handler.
 */
final class PrimaryWriteTask implements Runnable {
	private byte[]				payload;
	private BroadcasterClient	controller;

	/**
	 * The payload array is kept by reference, not copied; changes made before run are seen by the
	 * handler.
	 */
	PrimaryWriteTask(final BroadcasterClient controller, final byte[] payload) {
		this.controller = controller;
		this.payload = payload;
	}

	/**
	 * Summary: Passes the payload on to the payload handler.
	 */
	public final void run() {
		this.controller.monitorPanel.broadcasterDialog.loadSettings(this.payload);
	}

}
