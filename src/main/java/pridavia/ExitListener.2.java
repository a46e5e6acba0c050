/*
 * Terminates the whole program with exit status 0 whenever its action fires.
 */
package pridavia;

final class ExitListener implements java.awt.event.ActionListener
{
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent ev)
  {
    System.exit(0);
  }
}
