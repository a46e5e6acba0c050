package pridavia;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The network tree. JTree keeps its record of toggled paths private, so this tree keeps its own
 * in toggledPaths. TreeStateListener, its model listener, keeps that record and the selection in
 * step with the model, and TreeSelectionForwarder hands selection events on to the tree's
 * listeners.
 */
public final class NetworkTree extends JTree
{
    /**
     * TRUE for an expanded path and FALSE for a collapsed one, written as JTree announces each
     * change. It has no initializer: JTree's constructor reaches clearToggledPaths through
     * setModel, which creates the table before this class's initializers would run.
     */
    private Hashtable<TreePath, Boolean> toggledPaths;

    public NetworkTree(TreeNode root)
    {
	super(root);
    }

    @Override
    protected TreeModelListener createTreeModelListener()
    {
	return new TreeStateListener(this);
    }

    @Override
    protected void clearToggledPaths()
    {
	if (toggledPaths == null)
	    toggledPaths = new Hashtable<TreePath, Boolean>();
	else
	    toggledPaths.clear();
	super.clearToggledPaths();
    }

    @Override
    protected void removeDescendantToggledPaths(Enumeration<TreePath> toRemove)
    {
	// The enumeration can be read only once, so its paths are kept for JTree's own record.
	Vector<TreePath> paths = new Vector<TreePath>();
	while (toRemove.hasMoreElements()) {
	    TreePath path = toRemove.nextElement();
	    paths.addElement(path);
	    for (Iterator<TreePath> i = toggledPaths.keySet().iterator(); i.hasNext();) {
		if (path.isDescendant(i.next()))
		    i.remove();
	    }
	}
	super.removeDescendantToggledPaths(paths.elements());
    }

    @Override
    public void fireTreeExpanded(TreePath path)
    {
	toggledPaths.put(path, Boolean.TRUE);
	super.fireTreeExpanded(path);
    }

    @Override
    public void fireTreeCollapsed(TreePath path)
    {
	toggledPaths.put(path, Boolean.FALSE);
	super.fireTreeCollapsed(path);
    }

    /**
     * Drops the selection at and below each removed child.
     */
    private void onNodesRemoved(TreeModelEvent e)
    {
	TreePath parent = e.getTreePath();
	Object[] children = e.getChildren();
	for (int i = children.length - 1; i >= 0; i--)
	    removeDescendantSelectedPaths(parent.pathByAddingChild(children[i]), true);
    }

    @Override
    public void addTreeSelectionListener(TreeSelectionListener tsl)
    {
	// The forwarder takes the place of JTree's own redirector. JTree moves it to a new
	// selection model and drops it with the last listener.
	if (selectionRedirector == null) {
	    selectionRedirector = new TreeSelectionForwarder(this);
	    getSelectionModel().addTreeSelectionListener(selectionRedirector);
	}
	super.addTreeSelectionListener(tsl);
    }

/* Keeps the tree's record of expanded paths and its selection in step
   with structure changes and node removals in the model.
 */
public final class TreeStateListener implements TreeModelListener
{
    private NetworkTree tree;

    protected TreeStateListener(NetworkTree tree_)
    {
	tree = tree_;
    }


    @Override
    public final void treeStructureChanged(TreeModelEvent e)
    {
    /* Method    : void treeStructureChanged(TreeModelEvent e)
       Function  : Process node structure changed event.
       Arguments : TreeModelEvent e : Indicates the node and tree for
                   which structure has changed.
       Returns   : None.
    */
    	if (e == null)
	    return;
    	TreePath parent = e.getTreePath();
    	if (parent == null)
	    return;
    	// A one-element path means the root itself changed. All expansion state is dropped, and
    	// only a non-leaf root is marked expanded again.
    	if (parent.getPathCount() == 1) {
	    /* Entire tree is invalid, start from scratch. */
	    tree.clearToggledPaths();
	    if ((tree.treeModel.getRoot() != null) &&
		(!tree.treeModel.isLeaf(tree.treeModel.getRoot()))) {
		    tree.toggledPaths.put(parent, Boolean.TRUE);
	    }
    	}
    	else if (tree.toggledPaths.get(parent) != null) {
	    // A changed path that was expanded stays expanded if it still has children. All state
	    // recorded below it is discarded either way.
	    Vector removedPaths = new Vector(1);
	    boolean expanded = tree.isExpanded(parent);
	    removedPaths.addElement(parent);
	    /* Update all the paths below the changed one. */
	    tree.removeDescendantToggledPaths(removedPaths.elements());

	    if (expanded) {
		TreeModel model = tree.getModel();
		if (model == null || model.isLeaf(parent.getLastPathComponent()))
		    tree.collapsePath(parent);
		else
		    tree.toggledPaths.put(parent, Boolean.TRUE);
	    }
    	}
    	// Selections below the changed path are dropped in every case, even when it was not
    	// expanded.
    	tree.removeDescendantSelectedPaths(parent, false);
    }

    @Override
    public final void treeNodesChanged(TreeModelEvent e) {}
    @Override
    public final void treeNodesInserted(TreeModelEvent e) {}

    @Override
    public final void treeNodesRemoved(TreeModelEvent e)
    {
    /* Method    : void treeNodesRemoved(TreeModelEvent e)
       Function  : Process node removed event.
       Arguments : TreeModelEvent e : Indicates the nodes and tree for
		   which nodes have been removed.
       Returns   : None.
    */
	if (e == null)
	    return;

	TreePath parent = e.getTreePath();
	Object[] changedChildren = e.getChildren();
	if (changedChildren == null)
	    return;

	Vector removedPaths = new Vector(Math.max(1, changedChildren.length));

	/* Find paths in toggledPaths which should be removed. */
	for (int counter = changedChildren.length - 1; counter >= 0; counter--) {
	    // Only removed children that were recorded as expanded need their subtrees cleared.
	    TreePath path = parent.pathByAddingChild(changedChildren[counter]);
	    if (tree.toggledPaths.get(path) != null)
		removedPaths.addElement(path);
	}

	/* Remove descendant toggled paths */
	if (removedPaths.size() > 0) {
	    tree.removeDescendantToggledPaths(removedPaths.elements());
	}

	/* Track the current path in the toggledPaths. */
	TreeModel model = tree.getModel();
	// A parent left without children no longer counts as expanded.
	if (model == null || model.isLeaf(parent.getLastPathComponent()))
	    tree.toggledPaths.remove(parent);

	tree.onNodesRemoved(e);
    }
}

/**
 * Forwards tree selection events to the owning tree, re-sourced to that tree.
 */

public final class TreeSelectionForwarder extends JTree.TreeSelectionRedirector
        implements Serializable, TreeSelectionListener
{
    private NetworkTree source;

    protected TreeSelectionForwarder(NetworkTree parent)
    {
        // The superclass is an inner class of JTree, so it has to be bound to the owning tree
        // instance.
        parent.super();
        source = parent;
    }

    /**
     * Clones the event with the tree as its source, so tree listeners see the tree and not the
     * selection model.
     */
    @Override
    public final void valueChanged(TreeSelectionEvent e)
    {
        source.fireValueChanged((TreeSelectionEvent)e.cloneWithSource(source));
    }
}
}
