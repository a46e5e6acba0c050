package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the IP configuration dialog.
 */
final class DialogCloseListener2 implements ActionListener {
    private IpConfigDialog dialog;

    DialogCloseListener2(IpConfigDialog dialog) {
	this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
	// Disposing closes the dialog without sending any network settings.
	dialog.dispose();
    }
} // end DialogCloseListener2
