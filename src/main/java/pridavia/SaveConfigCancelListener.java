/*
 * Closes the SaveConfigDialog given at construction by disposing it on any action event.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveConfigCancelListener implements ActionListener {

    private SaveConfigDialog dialog;

    SaveConfigCancelListener(SaveConfigDialog target) {
        dialog = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Nothing is saved before the dialog is disposed.
        dialog.dispose();
    }

};
