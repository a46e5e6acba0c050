package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that disposes the Receiver Dialog
 */
final class ReceiverDisposeListener implements ActionListener {
    private ReceiverDialog owner;

    /**
     * Constructor
     * <OL>
     * <LI>Save the reference to the top-level Dialog,
     *     used to dispose the dialog
     * </OL>
     */
    ReceiverDisposeListener(ReceiverDialog owner) {
        this.owner = owner;
    }

    /**
     * Close the dialog
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Closes the same dialog on every action. A null owner is accepted at construction but
        // fails here.
        owner.dispose();
    }
}
