/*
 * Forwards a button action to the static OptionsDialog.onRefresh with the dialog given at
 * construction; the event itself is ignored.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsRefreshListener implements ActionListener {
	private OptionsDialog target;

	OptionsRefreshListener(OptionsDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		OptionsDialog.onRefresh(this.target);
	}
}
