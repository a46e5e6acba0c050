/*
 * Hands each action event to MonitorBox.executeManagementE, passing the MonitorBox given at
 * construction.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ManagementListenerE implements ActionListener {

    // store owner form
    private MonitorBox dialog;

    // constructor and initialization
    ManagementListenerE(MonitorBox dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent ae) {
        MonitorBox.executeManagementE(dialog);
    }
}
