/*
 * Forwards a button action to the static BroadcasterDialog.onReset with the dialog given at
 * construction; the event itself is ignored.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlResetListener implements ActionListener {
	private BroadcasterDialog target;

	ControlResetListener(BroadcasterDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		BroadcasterDialog.onReset(this.target);
	}
}
