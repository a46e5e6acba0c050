package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the matrix view given at construction when the button is pressed.
 */
final class MatrixCloseAction implements ActionListener {
	private MatrixDialog target;

	MatrixCloseAction(MatrixDialog target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.target.dispose();
	}
}
