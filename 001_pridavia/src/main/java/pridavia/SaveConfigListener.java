package pridavia;

/**
 * Passes every action event on to saveConfig of its ConfigDialog.
 */
final class SaveConfigListener implements java.awt.event.ActionListener
{
  private ConfigDialog target;

  SaveConfigListener(ConfigDialog target)
  {
    this.target = target;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent ev)
  {
    target.saveConfig();
  }
}
