/*
 * Forwards each action event to okButtonActionPerformed of the NodeNameDialog given at
 * construction.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener implements ActionListener
{
	private NodeNameDialog target;


	OkActionListener(final NodeNameDialog target)
	{
		this.target = target;
	}


	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// The event is not read, so every action makes the same call.
		target.okButtonActionPerformed();
	}
}
