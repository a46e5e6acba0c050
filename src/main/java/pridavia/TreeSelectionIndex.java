package pridavia;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Selection model that can also map a tree path to an index.
 */
public interface TreeSelectionIndex extends TreeSelectionModel {
        public int indexOfPath(TreePath childPath);
}
