package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the GroupListDialog given at construction when the button is pressed.
 */
final class GroupListCloseListener implements ActionListener {
	private GroupListDialog target;

	GroupListCloseListener(GroupListDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.target.dispose();
	}
}
