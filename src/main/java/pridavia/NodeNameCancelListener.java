package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Cancel button to NodeNameDialog.cancelButtonActionPerformed for the dialog given at
 * construction.
 */
final class NodeNameCancelListener implements ActionListener {
	private NodeNameDialog target;

	NodeNameCancelListener(NodeNameDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.target.cancelButtonActionPerformed();
	}
}
