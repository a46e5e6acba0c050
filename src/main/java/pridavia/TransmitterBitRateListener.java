package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button action to TransmitterDialog.applyBitRate for the dialog given at construction.
 */
final class TransmitterBitRateListener implements ActionListener {
	private TransmitterDialog target;

	TransmitterBitRateListener(TransmitterDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		TransmitterDialog.applyBitRate(this.target);
	}
}
