package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that calls the browseForFile() method in SaveConfigDialog
 */
final class SaveConfigBrowseListener implements ActionListener {
    // reference to parent dialog, called to browse for the file
    private SaveConfigDialog owner;

    /**
     * Constructor
     * <OL>
     * <LI>Save the reference to top-level Dialog owner, used to make the callback
     *     when the action is performed
     * </OL>
     */
    SaveConfigBrowseListener(SaveConfigDialog owner) {
        this.owner = owner;
    }

    /**
     * Let the user choose the file and save to it
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each action browses through the same dialog given at construction. A null owner is accepted there
        // and fails only at this call.
        owner.browseForFile();
    }
}
