package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs LogDialog.sendClearRequest on the owner for each action event.
 */
final class LogClearListener implements ActionListener
{
    private LogDialog owner;


    LogClearListener(LogDialog owner)
    {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent event)
    {
        LogDialog.sendClearRequest(owner);
    }

}
