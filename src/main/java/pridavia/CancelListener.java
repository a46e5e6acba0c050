package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disposes its UserAddDialog directly, without adding the user.
 */
final class CancelListener implements ActionListener
{
	private UserAddDialog target;


	CancelListener(final UserAddDialog target)
	{
		this.target = target;
	}


	@Override
	public final void actionPerformed(ActionEvent e)
	{
		target.dispose();
	}
}
