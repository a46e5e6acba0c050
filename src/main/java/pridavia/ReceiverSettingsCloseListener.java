/*
 * Disposes its ReceiverSettingsDialog on every action event it receives.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReceiverSettingsCloseListener implements ActionListener
{
    private ReceiverSettingsDialog owner;


    ReceiverSettingsCloseListener(ReceiverSettingsDialog owner)
    {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent event)
    {
        // The owner is fixed at construction, so one listener serves exactly one dialog.
        owner.dispose();
    }

}
