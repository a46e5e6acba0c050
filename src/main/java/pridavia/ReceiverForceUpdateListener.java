package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forces a firmware update for the dialog it was built for, via its own forceFirmwareUpdate.
 */
final class ReceiverForceUpdateListener implements ActionListener {

    private ReceiverDialog window;
    
    ReceiverForceUpdateListener(ReceiverDialog target) {
        this.window = target;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.window.forceFirmwareUpdate(this.window);
    }

};
