package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Listener that sends a message from the Message Window
 */
final class MessageSendActionListener implements ActionListener {
    // reference to parent window, called to send the message
    private MessageWindow owner;

    /**
     * Constructor
     * <OL>
     * <LI>Save the reference to top-level window owner, used to make the callback
     *     when the action is performed
     * </OL>
     */
    MessageSendActionListener(MessageWindow owner) {
        this.owner = owner;
    }

    /**
     * Send the message using the logic in the MessageWindow object
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each action event sends through the owner given at construction. A null owner there is
        // only detected at this call.
        owner.sendMessage();
    }
}
