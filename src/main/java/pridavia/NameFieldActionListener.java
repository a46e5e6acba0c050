package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands Enter in the name field of the NodeNameDialog to the dialog's nameFieldActionPerformed.
 */
final class NameFieldActionListener implements ActionListener {
	private NodeNameDialog target;

	NameFieldActionListener(NodeNameDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.target.nameFieldActionPerformed();
	}
}
