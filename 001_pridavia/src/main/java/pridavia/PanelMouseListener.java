package pridavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Utility class used in ZoneDialog
final class PanelMouseListener extends MouseAdapter {

  private ZoneDialog target;

  /*package protected*/ PanelMouseListener(ZoneDialog target) {
    super();
    this.target = target;
  }

  public final void mouseClicked(MouseEvent me) {
    target.handleMouseClick(me);
  }
}
