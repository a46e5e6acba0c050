package pridavia;

import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Wraps a DefaultTreeSelectionModel. In mode 0, selecting or removing a path also selects or
 * removes every TreeNode descendant, and events are repeated for ancestors. Mode 1 acts on single
 * paths only.
 */
public final class ExtendedTreeSelection implements TreeSelectionIndex, TreeSelectionListener {

   private EventListenerList listenerList;
   private SwingPropertyChangeSupport changeSupport;
   /**
    * This mode belongs to this class alone. The inner model always stays in discontiguous mode.
    */
   private int selectionMode = 0;
   private DefaultTreeSelectionModel selectionModel;

   public ExtendedTreeSelection() {
      super();
      changeSupport = new SwingPropertyChangeSupport(this);
      selectionModel = new DefaultTreeSelectionModel();
      listenerList = new EventListenerList();
      // Discontiguous mode lets the recursive child additions accumulate. A single-path mode would
      // make each add replace the previous one.
      selectionModel.setSelectionMode(DefaultTreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
      // Inner events reach valueChanged, which re-sends them with this object as source.
      selectionModel.addTreeSelectionListener(this);
   }

   /**
    * Returns the lead row index in the current selection or -1, if selection
    * is empty.
    *
    * @return                Lead row index or -1
    */
   public final int getLeadSelectionRow() {
      return selectionModel.getLeadSelectionRow();
   }

   /**
    * Returns max row index in selection.
    *
    * @return                Max row index
    */
   public final int getMaxSelectionRow() {
      return selectionModel.getMaxSelectionRow();
   }

   /**
    * Returns min row index in selection.
    *
    * @return                Min row index
    */
   public final int getMinSelectionRow() {
      return selectionModel.getMinSelectionRow();
   }

   /**
    * Returns number of selected path.
    *
    * @return                Number of selected path
    */
   public final int getSelectionCount() {
      return selectionModel.getSelectionCount();
   }

   /**
    * Returns selection mode.
    *
    * @return                Selection mode
    */
   public final int getSelectionMode() {
      return selectionMode;
   }

   /**
    * Clears selection.
    */
   public final void clearSelection() {
      selectionModel.clearSelection();
   }

   public final void resetRowSelection() {
      selectionModel.resetRowSelection();
   }

   /**
    * True if selection is empty.
    *
    * @return                boolean <code>true</code> if selection is empty
    */
   public final boolean isSelectionEmpty() {
      return selectionModel.isSelectionEmpty();
   }

   /**
    * Returns selected row indexes.
    *
    * @return                Array of selected row
    */
   public final int[] getSelectionRows() {
      return selectionModel.getSelectionRows();
   }

   /**
    * Sets selection mode. Mode 0 extends selection to the children of a path,
    * mode 1 selects single paths only; any other value falls back to 0.
    *
    * @param  mode           Selection mode
    */
   public final void setSelectionMode(int mode) {
      int oldMode = selectionMode;
      selectionMode = mode;
      // The value is normalised before comparing. Setting 5 while in mode 0 stores 0 and fires
      // nothing.
      if(selectionMode != 0 && selectionMode != 1)
         selectionMode = 0;
      if(oldMode != selectionMode && changeSupport != null)
         changeSupport.firePropertyChange("selectionMode", new Integer(oldMode), new Integer(selectionMode));
   }

   public final boolean isRowSelected(int row) {
      return selectionModel.isRowSelected(row);
   }

   public final void addPropertyChangeListener(PropertyChangeListener propertychangelistener) {
      changeSupport.addPropertyChangeListener(propertychangelistener);
   }

   public final void removePropertyChangeListener(PropertyChangeListener propertychangelistener) {
      changeSupport.removePropertyChangeListener(propertychangelistener);
   }

   public final void addTreeSelectionListener(TreeSelectionListener treeselectionlistener) {
      listenerList.add(javax.swing.event.TreeSelectionListener.class, treeselectionlistener);
   }

   public final void removeTreeSelectionListener(TreeSelectionListener treeselectionlistener) {
      listenerList.remove(javax.swing.event.TreeSelectionListener.class, treeselectionlistener);
   }

   /**
    * Returns the row mapper.
    *
    * @return                Row mapper
    */
   public final RowMapper getRowMapper() {
      return selectionModel.getRowMapper();
   }

   /**
    * Returns lead selection Path.
    *
    * @return                Lead selection path
    */
   public final TreePath getLeadSelectionPath() {
      return selectionModel.getLeadSelectionPath();
   }

   /**
    * If selection is not empty this returns the first path in the selection.
    *
    * @return                First path in selection
    */
   public final TreePath getSelectionPath() {
      return selectionModel.getSelectionPath();
   }

   /**
    * Returns the paths in the selection.
    *
    * @return                Paths in the selection
    */
   public final TreePath[] getSelectionPaths() {
      return selectionModel.getSelectionPaths();
   }

   /**
    * Sets the mapper used to translate TreePaths to row indexs.
    *
    * @param  treeselectionmodelrowmapper  Row mapper
    */
   public final void setRowMapper(RowMapper treeselectionmodelrowmapper) {
      selectionModel.setRowMapper(treeselectionmodelrowmapper);
   }

   /**
    * Adds path to selection.
    *
    * @param  treepath       Path to add
    */
   public final void addSelectionPath(TreePath treepath) {
      // Null is ignored. Children are added depth first before the path itself, so one call
      // selects the whole subtree and fires one inner event per added path.
      if(treepath != null) {
         if(selectionMode == 0) {
            Object obj = treepath.getLastPathComponent();
            if(obj instanceof TreeNode) {
               Enumeration enumeration = ((TreeNode)obj).children();
               while(enumeration.hasMoreElements())
                  addSelectionPath(treepath.pathByAddingChild(enumeration.nextElement()));
            }
         }
         selectionModel.addSelectionPath(treepath);
      }
   }

   /**
    * Removes path from selection.
    *
    * @param  treepath       Path to remove
    */
   public final void removeSelectionPath(TreePath treepath) {
      // The path must not be null. Descendants are removed before the path itself, mirroring
      // addSelectionPath.
      if(selectionMode == 0 && treepath.getLastPathComponent() instanceof TreeNode) {
         Enumeration enumeration = ((TreeNode)treepath.getLastPathComponent()).children();
         while(enumeration.hasMoreElements())
            removeSelectionPath(treepath.pathByAddingChild(enumeration.nextElement()));
      }
      selectionModel.removeSelectionPath(treepath);
   }


   /**
    * Sets selection to path.
    *
    * @param  treepath       Path to select
    */
   public final void setSelectionPath(TreePath treepath) {
      if(treepath != null) {
         // The set must come first because it replaces the whole selection. Done after the
         // children, it would discard them.
         selectionModel.setSelectionPath(treepath);
         if(selectionMode == 0) {
            Object obj = treepath.getLastPathComponent();
            if(obj instanceof TreeNode) {
               Enumeration enumeration = ((TreeNode)obj).children();
               while(enumeration.hasMoreElements())
                  addSelectionPath(treepath.pathByAddingChild(enumeration.nextElement()));
            }
         }
      }
   }

   public final boolean isPathSelected(TreePath treepath) {
      return selectionModel.isPathSelected(treepath);
   }

   public final void addSelectionPaths(TreePath[] paths) {
      // Each path goes through addSelectionPath, so subtrees are expanded in mode 0. The array
      // must not be null.
      for(int i = 0; i < paths.length; i++)
         addSelectionPath(paths[i]);
   }

   public final void removeSelectionPaths(TreePath[] paths) {
      // These two pass straight to the inner model, so descendants are never added or removed,
      // whatever the mode.
      selectionModel.removeSelectionPaths(paths);
   }

   public final void setSelectionPaths(TreePath[] paths) {
      selectionModel.setSelectionPaths(paths);
   }

   /**
    * Forwards selection events of the inner model to the registered listeners.
    * In mode 0 the event is then repeated for the parent paths of the changed
    * paths, up to the root.
    *
    * @param  treeselectionevent  Event from the inner selection model
    */
   public final void valueChanged(TreeSelectionEvent treeselectionevent) {
      boolean[] areNew;
      TreePath[] parentPaths;
      // The loop only runs for events whose source is the inner model. Each synthesised parent
      // event reuses that source so the loop continues, but it only notifies listeners and never
      // changes the selection.
      for(; treeselectionevent != null && treeselectionevent.getSource() == selectionModel; treeselectionevent = new TreeSelectionEvent(selectionModel, parentPaths, areNew, treeselectionevent.getOldLeadSelectionPath(), treeselectionevent.getNewLeadSelectionPath())) {
         TreeSelectionEvent forwardedEvent = (TreeSelectionEvent)treeselectionevent.cloneWithSource(this);
         Object listeners[] = listenerList.getListenerList();
         // The listener list stores class and listener pairs. Walking from the end notifies the
         // most recently added listener first.
         int i = listeners.length - 2;
         do {
            if(i < 0)
               break;
            if(listeners[i] == javax.swing.event.TreeSelectionListener.class)
               ((TreeSelectionListener)listeners[i + 1]).valueChanged(forwardedEvent);
            i -= 2;
         } while(true);
         // Mode 1 forwards the original event once and stops.
         if(selectionMode != 0)
            break;
         // Example: a change to [root, a, b] is followed by an event for [root, a], then one for
         // [root]. Root paths have no parent, so the loop stops. Siblings yield their shared
         // parent once per sibling.
         TreePath changedPaths[] = forwardedEvent.getPaths();
         Vector parentList = new Vector();
         int j = 0;
         do {
            if(j >= changedPaths.length)
               break;
            if(changedPaths[j].getParentPath() != null)
               parentList.add(changedPaths[j].getParentPath());
            j++;
         } while(true);
         if(parentList.size() <= 0)
            break;
         areNew = new boolean[parentList.size()];
         Object parentArray[] = parentList.toArray();
         parentPaths = new TreePath[parentList.size()];
         for(int k = 0; k < parentList.size(); k++) {
            // Every parent is reported as newly added, regardless of its actual state, so
            // listeners simply recheck it.
            areNew[k] = true;
            parentPaths[k] = (TreePath)parentArray[k];
         }

      }

   }

   /**
    * Returns the selection state of a path: 0 not selected, 1 selected,
    * 2 not selected but with selected descendants, 3 selected but with
    * unselected descendants.
    *
    * @param  treepath       Path to check
    * @return                Selection state
    */
   @Override
   public final int indexOfPath(TreePath treepath) {
      int state = 0;
      if(treepath == null)
         return state;
      // Mode 1 ignores descendants and yields only 0 or 1.
      if(selectionMode == 1) {
         state = (isPathSelected(treepath)) ? 1 : 0;
      } else {
         // The check recurses through the whole subtree, stopping at the first child that decides
         // the result. A leaf or non-TreeNode yields plain 0 or 1.
         if(isPathSelected(treepath)) {
            state = 1;
            Object obj = treepath.getLastPathComponent();
            if(obj instanceof TreeNode) {
               Enumeration enumeration = ((TreeNode)obj).children();
               while(enumeration.hasMoreElements()) {
                  int childState = indexOfPath(treepath.pathByAddingChild(enumeration.nextElement()));
                  // Any child that is not fully selected makes a selected path partial.
                  if(childState == 0 || childState == 2 || childState == 3)
                     return 3;
               }
            }
         } else {
            Object obj = treepath.getLastPathComponent();
            if(obj instanceof TreeNode) {
               Enumeration enumeration = ((TreeNode)obj).children();
               while(enumeration.hasMoreElements()) {
                  int childState = indexOfPath(treepath.pathByAddingChild(enumeration.nextElement()));
                  // Any selection below makes an unselected path report 2.
                  if(childState == 1 || childState == 2 || childState == 3)
                     return 2;
               }
            }
         }
      }
      return state;
   }
}
