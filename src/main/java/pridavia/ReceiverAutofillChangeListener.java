package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Change Listener that fills in the adapter in the Receiver Dialog
 */
final class ReceiverAutofillChangeListener implements ChangeListener {
    private ReceiverDialog owner;

    /**
     * Constructor
     */
    ReceiverAutofillChangeListener(ReceiverDialog owner) {
        this.owner = owner;
    }

    /**
     * Fill in the adapter using the logic in the ReceiverDialog code
     */
    @Override
    public final void stateChanged(ChangeEvent e) {
        // Called once per change event. The constructor accepts null, so a missing owner surfaces
        // here instead.
        owner.autofillAdapter();
    }
}
