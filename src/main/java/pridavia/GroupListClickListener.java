package pridavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Forwards clicks on the group list to GroupListDialog.listClicked
final class GroupListClickListener extends MouseAdapter {

  private GroupListDialog target;

  /*package protected*/ GroupListClickListener(GroupListDialog target) {
    super();
    this.target = target;
  }

  public final void mouseClicked(MouseEvent me) {
    GroupListDialog.listClicked(target, me);
  }
}
