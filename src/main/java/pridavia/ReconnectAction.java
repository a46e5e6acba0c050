/*
 * Button listener holding one SessionDialog and passing it to SessionDialog.reconnect on each
 * click.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReconnectAction implements ActionListener {
    
    private SessionDialog target;
    
    ReconnectAction(SessionDialog target) {
        this.target = target;
    }

    public final void actionPerformed(ActionEvent e) {
        SessionDialog.reconnect(target);
    }
}
