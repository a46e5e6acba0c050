package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disposes the dialog when the button is pressed.
 */
final class CloseListener2 implements ActionListener
{
	private TransmitterDialog target;


	CloseListener2(final TransmitterDialog target)
	{
		this.target = target;
	}


	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		target.dispose();
	}
}
