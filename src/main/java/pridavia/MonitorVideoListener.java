package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Checkbox handler that only delegates to MonitorDialog.videoOnChanged, passing the dialog given at
 * construction.
 */
final class MonitorVideoListener implements ActionListener {

    // store owner form
    private MonitorDialog dialog;

    // constructor and initialization
    MonitorVideoListener(MonitorDialog dialog) {
        this.dialog = dialog;
    }

    // forward to the dialog
    public final void actionPerformed(ActionEvent ae) {
        MonitorDialog.videoOnChanged(dialog);
    }
}
