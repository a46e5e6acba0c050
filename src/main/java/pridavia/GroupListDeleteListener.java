package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button action to GroupListDialog.deleteSelectedGroup for the dialog given at
 * construction.
 */
final class GroupListDeleteListener implements ActionListener {
	private GroupListDialog target;

	GroupListDeleteListener(GroupListDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		GroupListDialog.deleteSelectedGroup(this.target);
	}
}
