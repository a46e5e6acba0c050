package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button action to TransmitterDialog.applyDdc for the dialog given at construction.
 */
final class TransmitterDdcSetListener implements ActionListener {
	private TransmitterDialog target;

	TransmitterDdcSetListener(TransmitterDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		TransmitterDialog.applyDdc(this.target);
	}
}
