package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button action to TransmitterDialog.testConnection for the dialog given at
 * construction.
 */
final class TransmitterTestListener implements ActionListener {
	private TransmitterDialog target;

	TransmitterTestListener(TransmitterDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		TransmitterDialog.testConnection(this.target);
	}
}
