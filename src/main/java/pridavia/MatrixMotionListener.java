package pridavia;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Passes pointer moves over the matrix overlay to MatrixMousePanel.formMouseMoved.
 */
final class MatrixMotionListener extends MouseMotionAdapter {

  private MatrixMousePanel target;

  MatrixMotionListener(MatrixMousePanel target) {
    super();
    this.target = target;
  }

  public final void mouseMoved(MouseEvent me) {
    target.formMouseMoved(me);
  }
}
