package pridavia;

/**
 * Disposes its SetConfigDialog on any action event, without saving first.
 */
final class SetConfigCancelListener implements java.awt.event.ActionListener
{
  private SetConfigDialog target;

  SetConfigCancelListener(SetConfigDialog target)
  {
    this.target = target;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent ev)
  {
    target.dispose();
  }
}
