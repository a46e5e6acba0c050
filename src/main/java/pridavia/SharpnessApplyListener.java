package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the button press to the dialog's sharpnessChanged step.
 */
final class SharpnessApplyListener implements ActionListener
{
	private ReceiverSettingsDialog target;


	SharpnessApplyListener(final ReceiverSettingsDialog target)
	{
		this.target = target;
	}


	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		ReceiverSettingsDialog.sharpnessChanged(target);
	}
}
