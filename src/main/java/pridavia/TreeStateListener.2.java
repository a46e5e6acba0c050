/*
 * Keeps a NetworkTree's table of expanded paths, toggledPaths, and its selection in step with
 * model events, while changes and insertions are ignored. A structure change at the root clears
 * the table and marks a non-leaf root expanded. At a known inner path it drops the descendants'
 * entries and keeps the path expanded only if it still has children; in every non-null case,
 * selected descendants are then dropped. A removal drops the entries of removed children and their
 * descendants, drops the parent's entry once it is a leaf, then hands the event to onNodesRemoved.
 */
package pridavia;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public final class TreeStateListener implements javax.swing.event.TreeModelListener {
    private NetworkTree tree;

	protected TreeStateListener(NetworkTree tree) {
		this.tree = tree;
	}

	public final void treeNodesChanged(TreeModelEvent e) { }

	public final void treeNodesInserted(TreeModelEvent e) { }

	public final void treeStructureChanged(TreeModelEvent e) {
		if (e == null)
			return;
		TreePath parent = e.getTreePath();
		if (parent == null)
			return;
		
		if (parent.getPathCount() == 1) {
			// we have changed the root
			this.tree.clearToggledPaths();
			if (this.tree.treeModel.getRoot() != null && !this.tree.treeModel.isLeaf(this.tree.treeModel.getRoot()))
				this.tree.toggledPaths.put(parent, Boolean.TRUE);			
		} else if (this.tree.toggledPaths.get(parent) == null) {
			// unknown node, just return			
		} else {
			// A node has changed, all it's children have been removed,
			// which should also be removed.
			Vector<TreePath> removedPaths = new Vector<TreePath>(1);
			// Read before the removal below, so the decision that follows uses the state from
			// before the change.
			boolean expanded = this.tree.isExpanded(parent);
			
			removedPaths.addElement(parent);
			this.tree.removeDescendantToggledPaths(removedPaths.elements());
			if (expanded) {
				TreeModel model;

				// Only expand the path if the node has children
				if ((model = this.tree.getModel()) != null &&
						!model.isLeaf(parent.getLastPathComponent())) {
					this.tree.toggledPaths.put(parent, Boolean.TRUE);
				} else {
					this.tree.collapsePath(parent);
				}
			}
		}
		this.tree.removeDescendantSelectedPaths(parent, false);
	}

	public final void treeNodesRemoved(TreeModelEvent e) {
		if (e == null)
			return;
		
		TreePath parent = e.getTreePath();
		Object[] children = e.getChildren();

		if (children == null)
			return;

		Vector<TreePath> removedPaths = new Vector<TreePath>(Math.max(1,children.length));
		TreePath path;
		// Only children that have their own entry are collected, so paths never expanded are not
		// searched.
		for (int counter = children.length - 1; counter >= 0; counter--) {
			path = parent.pathByAddingChild(children[counter]);
			if (this.tree.toggledPaths.get(path) != null)
				removedPaths.addElement(path);
		}
		if (removedPaths.size() > 0) {
			this.tree.removeDescendantToggledPaths(removedPaths.elements());
		}
		
		TreeModel model;
		if ((model = this.tree.getModel()) == null || model.isLeaf(parent.getLastPathComponent()))
			this.tree.toggledPaths.remove(parent);

		this.tree.onNodesRemoved(e);
	}
}
