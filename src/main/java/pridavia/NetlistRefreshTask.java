package pridavia;

/**
 * Runnable that refreshes the network panel from the new netlist.
 */
final class NetlistRefreshTask implements Runnable {
    private BroadcasterClient poller;

    NetlistRefreshTask(BroadcasterClient poller) {
	this.poller = poller;
    }

    public final void run() {
	// Reads monitorPanel when the task runs, not when it is created.
	poller.monitorPanel.refresh();
    }

}
