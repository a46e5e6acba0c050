package pridavia;

/**
 * Runnable that refreshes the main panel of a server connection.
 */
final class FlushTask implements Runnable {
    private BroadcasterClient poller;

    FlushTask(BroadcasterClient poller) {
	this.poller = poller;
    }

    public final void run() {
	// Reads mainPanel when the task runs, not when it is created.
	poller.monitorPanel.refresh();
    }

} // end RefreshTask
