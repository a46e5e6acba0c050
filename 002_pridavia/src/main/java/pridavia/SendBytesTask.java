package pridavia;

/**
 * Task that hands a raw payload to the main panel's payload handler.
 */
final class SendBytesTask implements Runnable {
	private byte[]				payload;
	private ServerConnection	controller;

	/**
	 * The payload array is kept by reference, not copied; changes made before run are seen by the
	 * handler.
	 */
	SendBytesTask(final ServerConnection controller, final byte[] payload) {
		this.controller = controller;
		this.payload = payload;
	}

	/**
	 * Summary: Passes the payload on to the payload handler.
	 */
	public final void run() {
		this.controller.mainPanel.payloadHandler.processPayload(this.payload);
	}

}
