package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the log through the dialog's own saveLog on any action.
 */
final class DialogOkListener implements ActionListener {

    private LogDialog dialog;

    DialogOkListener(LogDialog target) {
        dialog = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.saveLog(dialog);
    }

};
