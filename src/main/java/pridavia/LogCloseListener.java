/*
 * Disposes the LogDialog given at construction on each action; nothing is sent to clear or
 * refresh.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LogCloseListener implements ActionListener {

    private LogDialog dialog;

    LogCloseListener(LogDialog target) {
        dialog = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }

};
