/*
 * Hands every action event to the static SwitchDialog.onRefresh, passing the dialog given at
 * construction.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwitchRefreshListener implements ActionListener {
	private SwitchDialog target;

	SwitchRefreshListener(SwitchDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Because onRefresh is static, the dialog is passed as its argument.
		SwitchDialog.onRefresh(this.target);
	}
}
