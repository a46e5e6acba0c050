package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the button press to the dialog's finish step.
 */
final class ConfirmListener implements ActionListener
{
	private AddUserDialog target;


	ConfirmListener(final AddUserDialog target)
	{
		this.target = target;
	}


	@Override
	public final void actionPerformed(ActionEvent e)
	{
		target.finish();
	}
}
