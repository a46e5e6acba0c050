/*
 * A tree selection model whose set, add and remove selection-path calls do nothing, so selection
 * changes made through them never take effect. One shared instance is created when the class
 * loads.
 */
package pridavia;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public final class NoSelectionTreeModel extends DefaultTreeSelectionModel {
    private static NoSelectionTreeModel INSTANCE;

	static {
    	NoSelectionTreeModel.INSTANCE = new NoSelectionTreeModel();
    }
	
    protected NoSelectionTreeModel() {
        super();
    }

    public static NoSelectionTreeModel getInstance() {
        return NoSelectionTreeModel.INSTANCE;
    }

    @Override
    public final void setSelectionPaths(final TreePath[] pPaths) {
    }

    @Override
    public final void addSelectionPaths(final TreePath[] pPaths) {
    }

    @Override
    public final void removeSelectionPaths(final TreePath[] pPaths) {
    }

}
