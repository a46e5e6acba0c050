package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the button press to the dialog's applyContrast step.
 */
final class ContrastApplyListener implements ActionListener
{
	private ReceiverShDialog target;


	ContrastApplyListener(final ReceiverShDialog target)
	{
		this.target = target;
	}


	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		target.applyContrast();
	}
}
