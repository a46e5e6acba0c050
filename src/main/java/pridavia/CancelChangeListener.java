package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CancelChangeListener implements ChangeListener
{
    private ReceiverDialog owner;

    CancelChangeListener(ReceiverDialog dialog){owner = dialog;}

    /**
     * Passes any change notification to contrastSliderChanged of the owning dialog.
     */
    public final void stateChanged(ChangeEvent evt)
    {
        ReceiverDialog.contrastSliderChanged(owner);
    }
}
