/*
 * Button listener holding one SessionDialog and passing it to SessionDialog.sendSettings on each
 * click.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SendSettingsAction implements ActionListener {
    
    private SessionDialog target;
    
    SendSettingsAction(SessionDialog target) {
        this.target = target;
    }
    
    public final void actionPerformed(ActionEvent e) {
        SessionDialog.sendSettings(target);
    }
    
}
