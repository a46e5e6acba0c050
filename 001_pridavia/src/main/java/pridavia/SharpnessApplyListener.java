package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the button press to the dialog's applySharpness step.
 */
final class SharpnessApplyListener implements ActionListener
{
	private ReceiverShDialog target;


	SharpnessApplyListener(final ReceiverShDialog target)
	{
		this.target = target;
	}


	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		target.applySharpness();
	}
}
