package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button action to TransmitterDialog.requestLocalMonitorDdc for the dialog given at
 * construction.
 */
final class TransmitterMonitorDdcListener implements ActionListener {
	private TransmitterDialog target;

	TransmitterMonitorDdcListener(TransmitterDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		TransmitterDialog.requestLocalMonitorDdc(this.target);
	}
}
