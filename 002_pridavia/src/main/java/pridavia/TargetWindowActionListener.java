package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the dialog it was built for, passing the dialog to its own refreshWindow.
 */
final class TargetWindowActionListener implements ActionListener {

    private ReceiverDialog window;
    
    TargetWindowActionListener(ReceiverDialog target) {
        this.window = target;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.window.refreshWindow(this.window);
    }

};
