package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that calls the sendLogRequest() method in LogDialog
 */
final class LogRefreshListener implements ActionListener {
    /**
     * Set once in the constructor and never reassigned. A null owner shows up as an exception only
     * when the button fires.
     */
    private LogDialog owner;

    /**
     * Constructor
     * <OL>
     * <LI>Save the reference to top-level Dialog owner, used to make the callback
     *     when the action is performed
     * </OL>
     */
    LogRefreshListener(LogDialog owner) {
        this.owner = owner;
    }

    /**
     * Request the log
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        LogDialog.sendLogRequest(owner);
    }
}
