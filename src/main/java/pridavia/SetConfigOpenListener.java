package pridavia;

/**
 * Passes every action event on to openFile of its SetConfigDialog.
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
