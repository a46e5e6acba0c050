package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the SwitchDialog given at construction when the button is pressed.
 */
final class DialogDisposeListenerTwo implements ActionListener {
	private SwitchDialog target;

	DialogDisposeListenerTwo(SwitchDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.target.dispose();
	}
}
