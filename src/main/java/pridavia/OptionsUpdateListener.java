/*
 * Forwards a button action to the static OptionsDialog.onUpdate with the dialog given at
 * construction; the event itself is ignored.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsUpdateListener implements ActionListener {
	private OptionsDialog target;

	OptionsUpdateListener(OptionsDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		OptionsDialog.onUpdate(this.target);
	}
}
