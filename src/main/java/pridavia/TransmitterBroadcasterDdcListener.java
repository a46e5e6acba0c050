package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button action to TransmitterDialog.requestBroadcasterDdc for the dialog given at construction.
 */
final class TransmitterBroadcasterDdcListener implements ActionListener {
	private TransmitterDialog target;

	TransmitterBroadcasterDdcListener(TransmitterDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		TransmitterDialog.requestBroadcasterDdc(this.target);
	}
}
