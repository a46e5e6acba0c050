/*
 * Forwards each action event to the owning BroadcasterPanel's showHint method.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HintActionListener implements ActionListener
{
    private BroadcasterPanel owner;

    /**
     * Keeps the panel passed in so every later event reaches the same owner.
     */
    HintActionListener(BroadcasterPanel boss){owner = boss;}

    public final void actionPerformed(ActionEvent event)
    {
        owner.showHint();
    }
}
