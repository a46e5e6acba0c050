package pridavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hands the closing of the NodeNameDialog window to the dialog's formWindowClosing.
 */
final class DialogWindowListener extends WindowAdapter {
	private NodeNameDialog target;

	DialogWindowListener(NodeNameDialog target) {
		this.target = target;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		this.target.formWindowClosing();
	}
}
