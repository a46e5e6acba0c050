package pridavia;

/**
 * Passes every action event on to updateFields of its ConfigDialog.
 */
final class UpdateFieldsListener implements java.awt.event.ActionListener
{
  private ConfigDialog target;

  UpdateFieldsListener(ConfigDialog target)
  {
    this.target = target;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent ev)
  {
    target.updateFields();
  }
}
