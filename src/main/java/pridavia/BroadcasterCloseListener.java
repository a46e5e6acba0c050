/*
 * Disposes the BroadcasterBox given at construction on each action; nothing is sent or saved
 * first.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BroadcasterCloseListener implements ActionListener{
  private BroadcasterBox dialog;
  BroadcasterCloseListener(BroadcasterBox box){dialog = box;}
  public final void actionPerformed(ActionEvent e){dialog.dispose();}
}
