/*
 * Tree selection model shared through one static instance whose three path-array methods ignore
 * their argument, so selection changes routed through them leave the selection unchanged.
 */
package pridavia;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public final class NoSelectionModel extends DefaultTreeSelectionModel {

    private static NoSelectionModel INSTANCE = new NoSelectionModel();
    
    protected NoSelectionModel() {
    }
    
    public static NoSelectionModel getInstance() {
        return INSTANCE;
    }
    
    @Override
    public final void setSelectionPaths(TreePath[] pPaths) {
    }
    
    @Override
    public final void addSelectionPaths(TreePath[] pPaths) {
    }
    
    @Override
    public final void removeSelectionPaths(TreePath[] pPaths) {
    }

}
