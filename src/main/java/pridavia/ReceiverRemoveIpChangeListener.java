package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Change Listener that removes an IP address in the Receiver Dialog
 */
final class ReceiverRemoveIpChangeListener implements ChangeListener {
    private ReceiverDialog owner;

    /**
     * Constructor
     */
    ReceiverRemoveIpChangeListener(ReceiverDialog owner) {
        this.owner = owner;
    }

    /**
     * Remove an IP Address using the logic in the ReceiverDialog object
     */
    @Override
    public final void stateChanged(ChangeEvent e) {
        // Each change event calls removeAccessIp() once. A null owner is not rejected earlier and
        // fails at this call.
        owner.removeAccessIp();
    }
}
