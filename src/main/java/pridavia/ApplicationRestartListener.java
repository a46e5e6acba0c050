package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs BroadcasterBox.restartApplication on the owning box for each action event.
 */
final class ApplicationRestartListener implements ActionListener
{
    private BroadcasterBox owner;


    ApplicationRestartListener(BroadcasterBox owner)
    {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent event)
    {
        owner.restartApplication();
    }

}
