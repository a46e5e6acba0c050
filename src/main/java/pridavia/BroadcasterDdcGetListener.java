package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs BroadcasterBox.requestDdc, the DDC request, on the owning box for each action event.
 */
final class BroadcasterDdcGetListener implements ActionListener
{
    private BroadcasterBox owner;


    BroadcasterDdcGetListener(BroadcasterBox owner)
    {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent event)
    {
        owner.requestDdc();
    }

}
