package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs BroadcasterBox.useDdc on the owning box for each action event.
 */
final class BroadcasterDdcUseListener implements ActionListener
{
    private BroadcasterBox owner;


    BroadcasterDdcUseListener(BroadcasterBox owner)
    {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent event)
    {
        owner.useDdc();
    }

}
