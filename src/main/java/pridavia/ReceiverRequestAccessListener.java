package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that requests access to an IP address in the Receiver Dialog
 */
final class ReceiverRequestAccessListener implements ActionListener {
    private ReceiverDialog owner;

    /**
     * Constructor
     */
    ReceiverRequestAccessListener(ReceiverDialog owner) {
        this.owner = owner;
    }

    /**
     * Request access to an IP Address using the logic in the ReceiverDialog object
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each action event sends one request. A null owner is not checked by the constructor and
        // fails here.
        owner.requestAccessIp();
    }
}
