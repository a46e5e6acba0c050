/*
 * Button listener bound to one DateTimeDialog. Each click calls saveNtpSettings, which sends
 * nothing until that dialog has synced.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NtpSettingsSaveAction implements ActionListener {

    private DateTimeDialog dialog;

    NtpSettingsSaveAction(DateTimeDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        DateTimeDialog.saveNtpSettings(dialog);
    }
    
}
