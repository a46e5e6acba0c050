/*
 * Button listener that ignores its event and calls SessionDialog.disconnect.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisconnectAction implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        SessionDialog.disconnect();
    }
}
