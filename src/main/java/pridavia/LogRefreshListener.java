package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for the log again through LogDialog.sendLogRequest on any action.
 */
final class LogRefreshListener implements ActionListener {

    private LogDialog dialog;

    LogRefreshListener(LogDialog target) {
        dialog = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LogDialog.sendLogRequest(dialog);
    }

};
