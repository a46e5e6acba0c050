package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CancelChangeListener implements ChangeListener
{
    private ReceiverDialog owner;

    CancelChangeListener(ReceiverDialog dialog){owner = dialog;}

    /**
     * Treats any change notification as a cancel on the owning dialog.
     */
    public final void stateChanged(ChangeEvent evt)
    {
        owner.cancelAction();
    }
}
