/*
 * Forwards every action event it receives to refresh on the MonitorBox given at construction.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MonitorAudioListener implements ActionListener {
	private MonitorBox dialog;

	MonitorAudioListener(MonitorBox dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.refresh();
	}

}
