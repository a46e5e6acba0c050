/*
 * Forwards every action event to saveToNamedFile on the SaveConfigDialog given at construction.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveConfigSaveListener implements ActionListener {

    private SaveConfigDialog dialog;

    SaveConfigSaveListener(SaveConfigDialog target) {
        dialog = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The event is ignored, and each action makes the same call.
        dialog.saveToNamedFile();
    }

};
