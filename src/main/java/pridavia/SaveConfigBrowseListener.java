package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the file browser through the dialog it was built for.
 */
final class SaveConfigBrowseListener implements ActionListener {

    private SaveConfigDialog fileDialog;

    SaveConfigBrowseListener(SaveConfigDialog target) {
        fileDialog = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        fileDialog.browseForFile();
    }

};
