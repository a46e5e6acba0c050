package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that calls the saveToNamedFile() method in SaveConfigDialog
 */
final class SaveConfigSaveListener implements ActionListener {
    private SaveConfigDialog owner;

    /**
     * Constructor -- Save the reference to top-level Dialog owner, used to make the callback
     * when the action is performed
     */
    SaveConfigSaveListener(SaveConfigDialog owner) {
        this.owner = owner;
    }

    /**
     * Save the configuration data to the named file
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs once per action event. A null owner passes the constructor and fails here when the
        // action fires.
        owner.saveToNamedFile();
    }
}
