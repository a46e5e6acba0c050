package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action here calls owner.sendSettings, the same as BroadcasterMonitorOkListener.
 */
final class BroadcasterPlayerOkListener implements ActionListener
{
    private BroadcasterBox owner;


    BroadcasterPlayerOkListener(BroadcasterBox owner)
    {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent event)
    {
        owner.sendSettings();
    }

}
