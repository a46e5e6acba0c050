package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action here calls owner.sendSettings, the same as CancelActionListener.
 */
final class CloseActionListener implements ActionListener
{
    private BroadcasterBox owner;


    CloseActionListener(BroadcasterBox owner)
    {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent event)
    {
        owner.sendSettings();
    }

}
