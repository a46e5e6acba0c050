package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs BroadcasterBox.restartBroadcaster on the owning box for each action event.
 */
final class AudioToggleListener implements ActionListener
{
    private BroadcasterBox owner;


    AudioToggleListener(BroadcasterBox owner)
    {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent event)
    {
        owner.restartBroadcaster();
    }

}
