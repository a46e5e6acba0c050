/*
 * Disposes the ReceiverDialog given at construction whenever any action event arrives.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReceiverCloseListener implements ActionListener {

    private ReceiverDialog window;
    
    ReceiverCloseListener(ReceiverDialog target) {
        this.window = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Nothing about the event is read before disposing.
        this.window.dispose();
    }

};
