package pridavia;

/**
 * Calls ReceiverSettingsDialog.contrastChanged on the owner whenever the source's state changes.
 */
final class ReceiverSettingsContrastListener implements javax.swing.event.ChangeListener
{
    private ReceiverSettingsDialog owner;


    ReceiverSettingsContrastListener(ReceiverSettingsDialog owner)
    {
        this.owner = owner;
    }


    public final void stateChanged(javax.swing.event.ChangeEvent event)
    {
        ReceiverSettingsDialog.contrastChanged(owner);
    }

}
