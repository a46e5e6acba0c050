package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Greys out the address, mask, gateway and DNS fields while DHCP is checked and re-enables them
 * when it is unchecked. Until the configuration has loaded, clicks change nothing.
 */
final class DhcpToggleListener implements ActionListener {

    // store owner form
    private IpConfigDialog dialog;

    // constructor and initialization
    DhcpToggleListener(IpConfigDialog dialog) {
        this.dialog = dialog;
    }

    // DHCP selection handler
    public final void actionPerformed(ActionEvent ae) {
        // is dialog data loaded from the server?
        if (dialog.loaded) {
            // toggle IP configuration fields based on selected setting
            if (dialog.dhcpCheckBox.isSelected()) {
                // disable IP configuration fields
                dialog.ipAddressField.setEnabled(false);
                dialog.ipMaskField.setEnabled(false);
                dialog.ipGatewayField.setEnabled(false);
                dialog.ipDnsField.setEnabled(false);
            }
            else {
                // enable IP configuration fields
                dialog.ipAddressField.setEnabled(true);
                dialog.ipMaskField.setEnabled(true);
                dialog.ipGatewayField.setEnabled(true);
                dialog.ipDnsField.setEnabled(true);
            }
        }
    }
}
