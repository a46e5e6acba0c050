package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the matrix view's Save button. No file of the program names the command that Save
 * would send, so pressing it sends nothing; each route is already sent when its grid point is
 * clicked (command 105).
 */
final class MatrixSaveAction implements ActionListener {
	private MatrixDialog target;

	MatrixSaveAction(MatrixDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
	}
}
