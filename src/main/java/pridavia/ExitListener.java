/*
 * Ends the whole JVM with exit status 0 whenever its action fires.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {

    // application quit handler
    public final void actionPerformed(ActionEvent ae) {
        System.exit(0);
    }
}
