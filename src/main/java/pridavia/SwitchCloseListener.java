/*
 * Disposes the SwitchDialog given at construction whenever any action event arrives.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwitchCloseListener implements ActionListener {
	private SwitchDialog target;

	SwitchCloseListener(SwitchDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The event's source and details are not read.
		this.target.dispose();
	}
}
