package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button action to TransmitterDialog.requestBroadcasterDdc for the dialog given at construction.
 */
final class ViewResetListener implements ActionListener {
	private TransmitterDialog target;

	ViewResetListener(TransmitterDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		TransmitterDialog.requestBroadcasterDdc(this.target);
	}
}
