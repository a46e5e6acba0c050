package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Calls SplitterDialog.onUpdate whenever the observed component changes state.
 */
final class ChangeUpdateListener implements ChangeListener {
	private SplitterDialog target;

	ChangeUpdateListener(SplitterDialog target) {
		this.target = target;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		SplitterDialog.onUpdate(this.target);
	}
}
