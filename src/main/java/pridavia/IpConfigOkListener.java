package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the network settings of the IP configuration dialog.
 */
final class IpConfigOkListener implements ActionListener {
    private IpConfigDialog dialog;

    IpConfigOkListener(IpConfigDialog dialog) {
	this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
	// sendSettings sends the settings and then closes the dialog, once the configuration has loaded.
	IpConfigDialog.sendSettings(dialog);
    }
} // end IpConfigOkListener
