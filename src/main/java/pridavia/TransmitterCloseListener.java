package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disposes the transmitter dialog when the button is pressed.
 */
final class TransmitterCloseListener implements ActionListener
{
	private TransmitterDialog target;


	TransmitterCloseListener(final TransmitterDialog target)
	{
		this.target = target;
	}


	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		target.dispose();
	}
}
