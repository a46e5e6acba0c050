package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that calls the reset() method in DialogWindow
 */
final class DialogResetActionListener implements ActionListener {
    /**
     * Fixed at construction, so every action calls reset() on this same dialog. A null owner fails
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
    DialogResetActionListener(LogDialog owner) {
        this.owner = owner;
    }

    /**
     * Reset the values of the dialog
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        LogDialog.sendClearRequest(owner);
    }
}
