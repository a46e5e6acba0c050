/*
 * Forwards every action event to browseForFile on the SaveConfigDialog given at construction.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveConfigBrowseListener implements ActionListener {

    private SaveConfigDialog dialog;

    SaveConfigBrowseListener(SaveConfigDialog target) {
        dialog = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // A null dialog is accepted at construction and fails only at this call.
        dialog.browseForFile();
    }

};
