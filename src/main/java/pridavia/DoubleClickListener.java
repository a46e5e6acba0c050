package pridavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Utility class used in ZoneDialog
final class DoubleClickListener extends MouseAdapter {

  private GroupListDialog target;

  /*package protected*/ DoubleClickListener(GroupListDialog target) {
    super();
    this.target = target;
  }

  public final void mouseClicked(MouseEvent me) {
    GroupListDialog.listClicked(target, me);
  }
}
