package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the network settings of the IP configuration dialog.
 */
final class ConfirmListener implements ActionListener {
    private IpConfigDialog dialog;

    ConfirmListener(IpConfigDialog dialog) {
	this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
	// Only sends the settings; this listener never closes the dialog itself.
	IpConfigDialog.sendSettings(dialog);
    }
} // end ConfirmListener
