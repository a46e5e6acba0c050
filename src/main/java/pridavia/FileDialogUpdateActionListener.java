package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that calls the save() method in FileDialogWindow
 */
final class FileDialogUpdateActionListener implements ActionListener {
    private SaveConfigDialog owner;

    /**
     * Constructor -- Save the reference to top-level Dialog owner, used to make the callback
     * when the action is performed
     */
    FileDialogUpdateActionListener(SaveConfigDialog owner) {
        this.owner = owner;
    }

    /**
     * Save the values of the dialog
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs once per action event. A null owner passes the constructor and fails here when the
        // action fires.
        owner.saveToNamedFile();
    }
}
