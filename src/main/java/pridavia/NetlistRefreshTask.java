package pridavia;

/**
 * Runnable that refreshes the network panel from the new netlist.
 */
final class NetlistRefreshTask implements Runnable {
    private BroadcasterClient client;

    NetlistRefreshTask(BroadcasterClient client) {
	this.client = client;
    }

    public final void run() {
	// Reads monitorPanel when the task runs, not when it is created.
	client.monitorPanel.refresh();
    }

}
