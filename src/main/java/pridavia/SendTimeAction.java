/*
 * Button listener holding one SessionDialog and passing it to SessionDialog.sendTime on each
 * click.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SendTimeAction implements ActionListener {
    
    private SessionDialog target;
    
    SendTimeAction(SessionDialog target) {
        this.target = target;
    }
    
    public final void actionPerformed(ActionEvent e) {
        SessionDialog.sendTime(target);
    }
}
