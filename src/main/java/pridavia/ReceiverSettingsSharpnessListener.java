package pridavia;

/**
 * Calls ReceiverSettingsDialog.sharpnessChanged on the owner whenever the source's state changes.
 */
final class ReceiverSettingsSharpnessListener implements javax.swing.event.ChangeListener
{
    private ReceiverSettingsDialog owner;


    ReceiverSettingsSharpnessListener(ReceiverSettingsDialog owner)
    {
        this.owner = owner;
    }


    public final void stateChanged(javax.swing.event.ChangeEvent event)
    {
        ReceiverSettingsDialog.sharpnessChanged(owner);
    }

}
