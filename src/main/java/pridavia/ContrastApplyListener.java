package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the button press to the dialog's contrastChanged step.
 */
final class ContrastApplyListener implements ActionListener
{
	private ReceiverSettingsDialog target;


	ContrastApplyListener(final ReceiverSettingsDialog target)
	{
		this.target = target;
	}


	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		ReceiverSettingsDialog.contrastChanged(target);
	}
}
