package pridavia;

import java.io.Serializable;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Forwards tree selection events to the owning tree, re-sourced to that tree.
 */

public final class TreeSelectionForwarder extends JTree.TreeSelectionRedirector
        implements Serializable, TreeSelectionListener
{
    private SelectionTree source;

    protected TreeSelectionForwarder(SelectionTree parent)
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
        TreeSelectionEvent srcEvent = (TreeSelectionEvent)e.cloneWithSource(source);
        source.fireValueChanged(srcEvent);
    }
}
