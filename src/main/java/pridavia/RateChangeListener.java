package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs BroadcasterBox.requestRestart on the owning box for each action event.
 */
final class RateChangeListener implements ActionListener
{
    private BroadcasterBox owner;


    RateChangeListener(BroadcasterBox owner)
    {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent event)
    {
        owner.requestRestart();
    }

}
