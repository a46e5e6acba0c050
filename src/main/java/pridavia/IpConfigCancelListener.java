/*
 * Disposes the IpConfigDialog given at construction on each action, discarding edits; nothing is
 * sent and no field is checked first.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the IP configuration dialog.
 */
final class IpConfigCancelListener implements ActionListener {
    private IpConfigDialog dialog;

    IpConfigCancelListener(IpConfigDialog dialog) {
	this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
	dialog.dispose();
    }
} // end IpConfigCancelListener
