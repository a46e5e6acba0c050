package pridavia;

/**
 * Passes every action event on to audioOnChanged of its MonitorDialog.
 */
final class MonitorAudioListener implements java.awt.event.ActionListener
{
  private MonitorDialog target;

  MonitorAudioListener(MonitorDialog target)
  {
    this.target = target;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent ev)
  {
    MonitorDialog.audioOnChanged(target);
  }
}
