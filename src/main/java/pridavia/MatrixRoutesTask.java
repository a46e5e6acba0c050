package pridavia;

/**
 * Passes the routes to the matrix dialog's route panel when run. The buffer is stored by
 * reference.
 */
final class MatrixRoutesTask implements Runnable {
	
	private byte[] data;
	private BroadcasterClient owner;
	
	MatrixRoutesTask(BroadcasterClient owner, byte[] buffer) {
		this.owner = owner;
		this.data = buffer;
	}
	
	public final void run() {
		this.owner.monitorPanel.matrixDialog.routePanel.loadCells(this.data);
	}
}
