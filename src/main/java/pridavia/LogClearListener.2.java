package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that calls the sendClearRequest() method in LogDialog
 */
final class LogClearListener implements ActionListener {
    /**
     * Fixed at construction, so every action calls sendClearRequest() on this same dialog. A null owner fails
     * only on the first action.
     */
    private LogDialog owner;

    /**
     * Constructor
     * <OL>
     * <LI>Save the reference to top-level Dialog owner, used to make the callback
     *     when the action is performed
     * </OL>
     */
    LogClearListener(LogDialog owner) {
        this.owner = owner;
    }

    /**
     * Request that the log be cleared
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        LogDialog.sendClearRequest(owner);
    }
}
