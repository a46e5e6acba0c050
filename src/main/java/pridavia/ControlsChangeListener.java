package pridavia;

/**
 * Calls MonitorBox.updateControls on the owner whenever the source's state changes.
 */
final class ControlsChangeListener implements javax.swing.event.ChangeListener
{
    private MonitorBox owner;


    ControlsChangeListener(MonitorBox owner)
    {
        this.owner = owner;
    }


    public final void stateChanged(javax.swing.event.ChangeEvent event)
    {
        MonitorBox.updateControls(owner);
    }

}
