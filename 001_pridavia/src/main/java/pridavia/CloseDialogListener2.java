package pridavia;

/**
 * Disposes its ConfigDialog on any action event, without saving first.
 */
final class CloseDialogListener2 implements java.awt.event.ActionListener
{
  private ConfigDialog target;

  CloseDialogListener2(ConfigDialog target)
  {
    this.target = target;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent ev)
  {
    target.dispose();
  }
}
