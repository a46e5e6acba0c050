package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {

  private OptionsDialog panel;

  /*package protected*/ RefreshListener(OptionsDialog dialog) {
    panel = dialog;
  }

  public final void actionPerformed(ActionEvent ae) {
    panel.refresh();
  }
}
