package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disposes the dialog when the button is pressed.
 */
final class CloseListener implements ActionListener
{
	private ReceiverShDialog target;


	CloseListener(final ReceiverShDialog target)
	{
		this.target = target;
	}


	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		target.dispose();
	}
}
