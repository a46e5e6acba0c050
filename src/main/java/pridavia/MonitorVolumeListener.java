/*
 * Turns each ChangeEvent into a call to the static volumeChanged with the fixed dialog; the event
 * itself is ignored, so its source and contents make no difference.
 */
package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Calls MonitorDialog.volumeChanged whenever the observed component changes state.
 */
final class MonitorVolumeListener implements ChangeListener {
	private MonitorDialog target;

	MonitorVolumeListener(MonitorDialog target) {
		this.target = target;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		MonitorDialog.volumeChanged(this.target);
	}
}
