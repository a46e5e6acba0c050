package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Small utility class, the action is directly coded
final class DisposeListener implements ActionListener {

  private OptionsDialog window;

  /*package protected*/ DisposeListener(OptionsDialog window) {
    this.window = window;
  }

  public final void actionPerformed(ActionEvent ae) {
    window.dispose();
  }
}
