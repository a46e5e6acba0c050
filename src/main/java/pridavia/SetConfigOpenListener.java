package pridavia;

/**
 * Passes every action event on to saveConfig of its ConfigDialog.
 */
final class SetConfigOpenListener implements java.awt.event.ActionListener
{
  private SetConfigDialog target;

  SetConfigOpenListener(SetConfigDialog target)
  {
    this.target = target;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent ev)
  {
    SetConfigDialog.openFile(target);
  }
}
