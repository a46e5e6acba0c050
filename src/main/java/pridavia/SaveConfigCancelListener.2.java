package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that disposes the SaveConfigDialog
 */
final class SaveConfigCancelListener implements ActionListener {
    /**
     * Fixed at construction and never reassigned. A null owner goes unnoticed until the first
     * action calls dispose().
     */
    private SaveConfigDialog owner;

    /**
     * Constructor
     * <OL>
     * <LI>Save the reference to the top-level Dialog,
     *     used to dispose the dialog
     * </OL>
     */
    SaveConfigCancelListener(SaveConfigDialog owner) {
        this.owner = owner;
    }

    /**
     * Close the dialog
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.dispose();
    }
}
