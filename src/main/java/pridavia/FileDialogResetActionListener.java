package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that calls the reset() method in FileDialogWindow
 */
final class FileDialogResetActionListener implements ActionListener {
    // reference to parent dialog, called to reset its fields
    private SaveConfigDialog owner;

    /**
     * Constructor
     * <OL>
     * <LI>Save the reference to top-level Dialog owner, used to make the callback
     *     when the action is performed
     * </OL>
     */
    FileDialogResetActionListener(SaveConfigDialog owner) {
        this.owner = owner;
    }

    /**
     * Reset the values of the dialog
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each action resets the same dialog given at construction. A null owner is accepted there
        // and fails only at this call.
        owner.browseForFile();
    }
}
