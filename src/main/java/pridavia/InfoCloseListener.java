/*
 * Closes the InfoDialog passed in at construction whenever any action event reaches this listener.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InfoCloseListener implements ActionListener {

  private InfoDialog dialog;

  /*package protected*/ InfoCloseListener(InfoDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent ae) {
    // The dialog is disposed directly, with no check or message first.
    dialog.dispose();
  }
}
