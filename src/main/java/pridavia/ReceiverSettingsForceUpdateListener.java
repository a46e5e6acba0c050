/*
 * Turns every action event into a call to the static forceFirmwareUpdate for the owner set at
 * construction; the event object itself is never read.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs ReceiverSettingsDialog.forceFirmwareUpdate on the owner for each action event.
 */
final class ReceiverSettingsForceUpdateListener implements ActionListener
{
    private ReceiverSettingsDialog owner;


    ReceiverSettingsForceUpdateListener(ReceiverSettingsDialog owner)
    {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent event)
    {
        ReceiverSettingsDialog.forceFirmwareUpdate(owner);
    }

}
