package pridavia;

/**
 * Passes every action event on to browseForFile of its SetConfigDialog.
 */
final class SetConfigBrowseListener implements java.awt.event.ActionListener
{
  private SetConfigDialog target;

  SetConfigBrowseListener(SetConfigDialog target)
  {
    this.target = target;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent ev)
  {
    SetConfigDialog.browseForFile(target);
  }
}
