package pridavia;

/**
 * Calls ReceiverSettingsDialog.contrastChanged on the owner whenever the source's state changes.
 */
final class VolumeChangeListener implements javax.swing.event.ChangeListener
{
    private ReceiverSettingsDialog owner;


    VolumeChangeListener(ReceiverSettingsDialog owner)
    {
        this.owner = owner;
    }


    public final void stateChanged(javax.swing.event.ChangeEvent event)
    {
        ReceiverSettingsDialog.contrastChanged(owner);
    }

}
