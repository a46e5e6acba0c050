/*
 * Extends MouseAdapter, so presses, releases, drags, enters and exits keep the adapter's empty
 * bodies and only clicks reach the panel.
 */
package pridavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes clicks on the matrix overlay to MatrixMousePanel.formMouseClicked.
 */
final class MatrixMouseListener extends MouseAdapter {

  private MatrixMousePanel target;

  MatrixMouseListener(MatrixMousePanel target) {
    super();
    this.target = target;
  }

  public final void mouseClicked(MouseEvent me) {
    target.formMouseClicked(me);
  }
}
