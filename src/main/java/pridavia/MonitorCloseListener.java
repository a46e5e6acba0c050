package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disposes the monitor dialog it was built for on any action.
 */
final class MonitorCloseListener implements ActionListener {

    private MonitorDialog window;
    
    MonitorCloseListener(MonitorDialog target) {
        this.window = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.window.dispose();
    }

};
