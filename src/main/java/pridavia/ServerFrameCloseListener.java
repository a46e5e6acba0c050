package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disposes the monitor box it was built for on any action.
 */
final class ServerFrameCloseListener implements ActionListener {

    private MonitorDialog window;
    
    ServerFrameCloseListener(MonitorDialog target) {
        this.window = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.window.dispose();
    }

};
