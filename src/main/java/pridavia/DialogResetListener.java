package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button action to ZoneDialog.onReset for the dialog given at construction.
 */
final class DialogResetListener implements ActionListener {
	private GroupListDialog target;

	DialogResetListener(GroupListDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		GroupListDialog.deleteSelectedGroup(this.target);
	}
}
