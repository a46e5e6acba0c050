package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Change Listener that manages the IP list in the Receiver Dialog
 */
final class ReceiverIpListChangeListener implements ChangeListener {
    private ReceiverDialog owner;

    /**
     * Constructor
     */
    ReceiverIpListChangeListener(ReceiverDialog owner) {
        this.owner = owner;
    }

    /**
     * Manage the IP list using the logic in the ReceiverDialog code
     */
    @Override
    public final void stateChanged(ChangeEvent e) {
        // Runs once per change event received. A null owner passes the constructor and fails only
        // here.
        owner.manageIpList();
    }
}
