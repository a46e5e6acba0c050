package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that saves the values of the Transmitter Dialog
 */
final class TransmitterUpdateActionListener implements ActionListener {
    /**
     * Set once in the constructor. A null owner is not caught there and fails only when the action
     * fires.
     */
    private TransmitterDialog owner;

    /**
     * Constructor
     * <OL>
     * <LI>Save the reference to top-level Dialog owner, used to make the callback
     *     when the action is performed
     * </OL>
     */
    TransmitterUpdateActionListener(TransmitterDialog owner) {
        this.owner = owner;
    }

    /**
     * Save the values of the dialog
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.save();
    }
}
