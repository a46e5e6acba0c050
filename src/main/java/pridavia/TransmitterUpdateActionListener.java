package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that forces a firmware update of the Transmitter Dialog's transmitter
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
     * Force a firmware update of the transmitter
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        TransmitterDialog.forceFirmwareUpdate(owner);
    }
}
