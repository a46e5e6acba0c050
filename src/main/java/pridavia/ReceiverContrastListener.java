package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ReceiverContrastListener implements ChangeListener
{
    private ReceiverDialog owner;

    ReceiverContrastListener(ReceiverDialog dialog){owner = dialog;}

    /**
     * Passes any change notification to contrastSliderChanged of the owning dialog.
     */
    public final void stateChanged(ChangeEvent evt)
    {
        ReceiverDialog.contrastSliderChanged(owner);
    }
}
