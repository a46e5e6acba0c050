package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Calls MonitorDialog.volumeChanged whenever the observed component changes state.
 */
final class ChangeRefreshListener implements ChangeListener {
	private MonitorDialog target;

	ChangeRefreshListener(MonitorDialog target) {
		this.target = target;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		MonitorDialog.volumeChanged(this.target);
	}
}
