package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Small utility class, the action is directly coded
final class UserAddCancelListener implements ActionListener {

  private UserAddDialog window;

  /*package protected*/ UserAddCancelListener(UserAddDialog window) {
    this.window = window;
  }

  public final void actionPerformed(ActionEvent ae) {
    window.dispose();
  }
}
