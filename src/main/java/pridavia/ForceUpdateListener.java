package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * This class provides the actionPerformed method for the force update
 * button; after confirmation it opens the firmware update dialog.
 */
final class ForceUpdateListener implements ActionListener {
    private SplitterBoxDialog dialog;

    ForceUpdateListener(SplitterBoxDialog dialog) {
        this.dialog = dialog;
    }

   /** Asks for confirmation and opens the firmware update dialog.
    * 
    * @param e the action event passed during processing the interaction.
    */
    public final void actionPerformed(ActionEvent e) {
        //  Confirm
        int result = JOptionPane.showConfirmDialog(dialog,
            "<html><b>WARNING:</b> The Broadcaster will try to update\nthe firmware of this Splitter.",
            "Force Firmware Update", JOptionPane.OK_CANCEL_OPTION);
        if (result == JOptionPane.OK_OPTION) {
            // Opens a dialog only when no firmware dialog is in progress; otherwise the click does
            // nothing.
            if (dialog.mainWindow.firmwareDialog == null) {
                // The model code and revision come from loadEeprom and are 0 if no EEPROM data
                // arrived yet.
                dialog.mainWindow.firmwareDialog = new FirmwareUpdateDialog(dialog.mainWindow,
                    dialog.deviceIndex, dialog.modelCode, dialog.modelRevision);  // force update
                dialog.mainWindow.firmwareDialog.setLocationRelativeTo(dialog.mainWindow);
                DSNetApp.getApplication().show(dialog.mainWindow.firmwareDialog);
                // The field is cleared right after show returns, so a later click can open a new
                // dialog.
                dialog.mainWindow.firmwareDialog = null;
            }
	}
    }
}
