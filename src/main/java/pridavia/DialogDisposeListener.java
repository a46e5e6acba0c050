package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the ZoneDialog given at construction when the button is pressed.
 */
final class DialogDisposeListener implements ActionListener {
	private GroupListDialog target;

	DialogDisposeListener(GroupListDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.target.dispose();
	}
}
