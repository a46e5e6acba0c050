/*
 * Forwards each action event it receives, ignoring the event's details, to the refresh method of
 * the options dialog given at construction.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {

  private OptionsDialog dialog;

  /*package protected*/ RefreshListener(OptionsDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent ae) {
    dialog.refresh();
  }
}
