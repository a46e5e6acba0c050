package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ReceiverBlueListener implements ChangeListener
{
    private ReceiverDialog owner;

    ReceiverBlueListener(ReceiverDialog dialog){owner = dialog;}

    /**
     * Passes any change notification to blueSliderChanged of the owning dialog.
     */
    public final void stateChanged(ChangeEvent evt)
    {
        ReceiverDialog.blueSliderChanged(owner);
    }
}
