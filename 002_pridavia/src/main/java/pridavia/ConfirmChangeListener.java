package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ConfirmChangeListener implements ChangeListener
{
    private ReceiverDialog owner;

    ConfirmChangeListener(ReceiverDialog dialog){owner = dialog;}

    /**
     * Treats any change notification as a confirm on the owning dialog.
     */
    public final void stateChanged(ChangeEvent evt)
    {
        owner.confirmAction();
    }
}
