/*
 * Hands every action event to the static SwitchDialog.onReset, passing the dialog given at
 * construction.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwitchResetListener implements ActionListener {
	private SwitchDialog target;

	SwitchResetListener(SwitchDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SwitchDialog.onReset(this.target);
	}
}
