package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button action to NodeNameDialog.onReset for the dialog given at construction.
 */
final class FrameResetListener implements ActionListener {
	private NodeNameDialog target;

	FrameResetListener(NodeNameDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.target.cancelButtonActionPerformed();
	}
}
