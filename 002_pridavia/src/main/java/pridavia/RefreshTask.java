package pridavia;

/**
 * Runnable that refreshes the main panel of a server connection.
 */
final class RefreshTask implements Runnable {
    private ServerConnection poller;

    RefreshTask(ServerConnection poller) {
	this.poller = poller;
    }

    public final void run() {
	// Reads mainPanel when the task runs, not when it is created.
	poller.mainPanel.refresh();
    }

} // end RefreshTask
