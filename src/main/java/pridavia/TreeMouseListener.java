package pridavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the network panel's popup menu where the tree is right-clicked. The coordinates are the
 * tree's own, as showPopupMenu expects.
 */
final class TreeMouseListener extends MouseAdapter {

  private NetworkPanel panel;

  TreeMouseListener(NetworkPanel panel) {
    super();
    this.panel = panel;
  }

  // Some platforms give the popup trigger on the press, others on the release.
  public final void mousePressed(MouseEvent me) {
    if (me.isPopupTrigger())
      panel.showPopupMenu(me.getX(), me.getY());
  }

  public final void mouseReleased(MouseEvent me) {
    if (me.isPopupTrigger())
      panel.showPopupMenu(me.getX(), me.getY());
  }
}
