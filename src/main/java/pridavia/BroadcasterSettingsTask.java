package pridavia;

/**
 * Task that hands the settings payload to the broadcaster dialog (loadSettings).
 */
final class BroadcasterSettingsTask implements Runnable {
	private byte[]				payload;
	private BroadcasterClient	controller;

	/**
	 * The payload array is kept by reference, not copied; changes made before run are seen by the
	 * dialog.
	 */
	BroadcasterSettingsTask(final BroadcasterClient controller, final byte[] payload) {
		this.controller = controller;
		this.payload = payload;
	}

	/**
	 * Summary: Passes the payload on to the broadcaster dialog.
	 */
	public final void run() {
		this.controller.monitorPanel.broadcasterDialog.loadSettings(this.payload);
	}

}
