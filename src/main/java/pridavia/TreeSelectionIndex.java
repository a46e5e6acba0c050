package pridavia;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Selection model that can also report a path's selection state (0 to 3, see ExtendedTreeSelection).
 */
public interface TreeSelectionIndex extends TreeSelectionModel {
        public int indexOfPath(TreePath path);
}
