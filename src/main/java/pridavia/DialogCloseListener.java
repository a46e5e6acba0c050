package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disposes the log dialog on any action, without saving.
 */
final class DialogCloseListener implements ActionListener {

    private LogDialog dialog;

    DialogCloseListener(LogDialog target) {
        dialog = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }

};
