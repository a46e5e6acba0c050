package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disposes the owning ReceiverSettingsDialog on any action from its source.
 */
final class DisposeListener implements ActionListener
{
    private ReceiverSettingsDialog owner;


    DisposeListener(ReceiverSettingsDialog owner)
    {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent event)
    {
        owner.dispose();
    }

}
