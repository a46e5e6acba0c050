package pridavia;

/**
 * Passes every action event on to serialSettingsChanged of its MonitorDialog.
 */
final class MonitorSerialApplyListener implements java.awt.event.ActionListener
{
  private MonitorDialog target;

  MonitorSerialApplyListener(MonitorDialog target)
  {
    this.target = target;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent ev)
  {
    MonitorDialog.serialSettingsChanged(target);
  }
}
