package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button handler that only delegates to MonitorDialog.useDdc, passing the dialog given at
 * construction.
 */
final class MonitorDdcUseListener implements ActionListener {

    // store owner form
    private MonitorDialog dialog;

    // constructor and initialization
    MonitorDdcUseListener(MonitorDialog dialog) {
        this.dialog = dialog;
    }

    // forward to the dialog
    public final void actionPerformed(ActionEvent ae) {
        MonitorDialog.useDdc(dialog);
    }

}
