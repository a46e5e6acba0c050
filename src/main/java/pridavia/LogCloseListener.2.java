package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that calls the dispose() method in LogDialog
 */
final class LogCloseListener implements ActionListener {
    // reference to parent dialog, called to dispose the dialog
    private LogDialog owner;

    /**
     * Constructor
     * <OL>
     * <LI>Save the reference to top-level Dialog owner, used to make the callback
     *     to dispose the dialog
     * </OL>
     */
    LogCloseListener(LogDialog owner) {
        this.owner = owner;
    }

    /**
     * Close the dialog
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs on whatever thread fires the event. With a null owner the failure appears here, not
        // at construction.
        owner.dispose();
    }
}
