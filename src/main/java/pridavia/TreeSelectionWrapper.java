/*
 * A tree selection model wraps a DefaultTreeSelectionModel in discontiguous mode and, in mode 0,
 * extends single-path adds, removals and sets to every descendant of the path. The inner model's
 * events come back through valueChanged, which re-sends them to the wrapper's own listeners with
 * the wrapper as source. In mode 0 each relayed event is followed by synthetic events for the
 * parent paths, level by level up to the root. indexOfPath reads the same inner model to report
 * whether a path and its subtree are fully, partly or not selected.
 */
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
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

// Selection mode 0 selects a node together with its whole subtree, mode 1 selects single nodes.
public final class TreeSelectionWrapper implements TreeSelectionIndex, TreeSelectionListener
{
   /**
    * Holds the actual selection; the wrapper adds only subtree expansion and event relaying on top
    * of it.
    */
   private DefaultTreeSelectionModel selectionModel;

   private SwingPropertyChangeSupport changeSupport;

   /**
    * Listeners registered through the wrapper; they are separate from the inner model's own list,
    * where the constructor registers only this wrapper.
    */
   private EventListenerList listenerList; 

   /**
    * Starts at 0, so a new wrapper selects whole subtrees.
    */
   private int selectionMode = 0;

    public TreeSelectionWrapper() {
        changeSupport = new SwingPropertyChangeSupport(this);
        selectionModel = new DefaultTreeSelectionModel();
	listenerList = new EventListenerList();
	selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	selectionModel.addTreeSelectionListener(this);
    }

   public final int	getLeadSelectionRow(){return selectionModel.getLeadSelectionRow();}

   public final int	getMaxSelectionRow(){return selectionModel.getMaxSelectionRow();}
   public final int 	getMinSelectionRow(){return selectionModel.getMinSelectionRow();}
   public final int 	getSelectionCount(){return selectionModel.getSelectionCount();}
   public final int 	getSelectionMode(){return selectionMode;}
   public final void	clearSelection(){selectionModel.clearSelection();}
   public final void	resetRowSelection(){selectionModel.resetRowSelection();}
   public final boolean	isSelectionEmpty(){return selectionModel.isSelectionEmpty();}
   public final int[] 	getSelectionRows(){return selectionModel.getSelectionRows();}
   /**
    * Any value other than 0 or 1 is stored as 0, and an event fires only when the stored mode
    * changes, e.g. going from 1 to 7 fires 1 to 0.
    */
   public final void	setSelectionMode(int mode) 
   {
     int oldMode = selectionMode;
     selectionMode = mode;
     if (selectionMode != 0 && 
	 selectionMode != 1)
     {
       selectionMode = 0;
     }
     if (oldMode != selectionMode && changeSupport != null)
     {
      changeSupport.firePropertyChange("selectionMode", new Integer(oldMode), new Integer(selectionMode));
     }
   }
   public final boolean	isRowSelected(int row){return selectionModel.isRowSelected(row);}



   public final void addPropertyChangeListener(PropertyChangeListener listener) 
   {
      changeSupport.addPropertyChangeListener(listener);
   }

   public final void removePropertyChangeListener(PropertyChangeListener listener) 
   {
      changeSupport.removePropertyChangeListener(listener);
   }

   public final void addTreeSelectionListener ( TreeSelectionListener listener)
   {
    listenerList.add(javax.swing.event.TreeSelectionListener.class,listener);
   }

   public final void removeTreeSelectionListener ( TreeSelectionListener listener)
   {
    listenerList.remove(javax.swing.event.TreeSelectionListener.class,listener);
   }

   public final RowMapper	getRowMapper(){return selectionModel.getRowMapper();}
   public final void		setRowMapper(RowMapper newMapper) {selectionModel.setRowMapper(newMapper);}

   public final TreePath	getLeadSelectionPath() { return selectionModel.getLeadSelectionPath();}
   public final TreePath	getSelectionPath() { return selectionModel.getSelectionPath();}
   public final TreePath[]	getSelectionPaths() { return selectionModel.getSelectionPaths();}

   /**
    * In mode 0 the descendants are added depth first, before the path itself, so one call can
    * raise a separate inner event for each node that becomes selected.
    */
   public final void addSelectionPath(TreePath path)
   {
    if (path != null)
    {
     Object obj;
     if (selectionMode == 0)
     {
      if (( obj = path.getLastPathComponent()) instanceof javax.swing.tree.TreeNode)
      {
	Enumeration children = ((javax.swing.tree.TreeNode ) obj).children();
	while (children.hasMoreElements())
	{ addSelectionPath(path.pathByAddingChild(children.nextElement()));}
      }
     }
     selectionModel.addSelectionPath(path);
    }
   }

   public final void removeSelectionPath(TreePath path)
   {
     // In mode 0 the descendants are removed before the path itself; path must be non-null.
     if (selectionMode == 0 && path.getLastPathComponent() instanceof javax.swing.tree.TreeNode)
     {
      Enumeration children = ((javax.swing.tree.TreeNode ) (path.getLastPathComponent())).children();
      while (children.hasMoreElements())
      {
       removeSelectionPath(path.pathByAddingChild(children.nextElement()));
      }
     }
     selectionModel.removeSelectionPath(path);
   }

   public final void setSelectionPath(TreePath path)
   {
    if (path != null) 
    {
     // The path is set first, which replaces the whole selection, and the descendants are added
     // afterwards; in the reverse order the set would clear them.
     selectionModel.setSelectionPath(path);
     if (selectionMode == 0)
     {
      Object obj;
      if (( obj = path.getLastPathComponent()) instanceof javax.swing.tree.TreeNode)
      {
	Enumeration children = ((javax.swing.tree.TreeNode ) (obj)).children();
	while (children.hasMoreElements())
	{
	 addSelectionPath(path.pathByAddingChild(children.nextElement()));
	}
      }
     }
    }
   } 



   public final boolean isPathSelected(TreePath path)
   { return selectionModel.isPathSelected(path);}

   public final void addSelectionPaths ( TreePath [] paths)
   {
    // Each entry goes through addSelectionPath, so mode 0 expands every subtree and null entries
    // are skipped.
    for(int i=0;i<paths.length; i++)
    {
     addSelectionPath(paths[i]);
    }
   }

   /**
    * These two act only on the listed paths in either mode, with no subtree expansion.
    */
   public final void removeSelectionPaths ( TreePath [] paths)
   { selectionModel.removeSelectionPaths(paths); }

   public final void setSelectionPaths ( TreePath [] paths)
   { selectionModel.setSelectionPaths(paths);}


  public final void valueChanged(TreeSelectionEvent e)
  {
    TreeSelectionEvent origin = e;
    while (origin != null)
    {
     // An event raised by anything other than the inner model stops the relay at once.
     if (origin.getSource() != selectionModel)
     {return;}
     // The clone keeps the paths and flags but names the wrapper as source.
     TreeSelectionEvent newTSE = (TreeSelectionEvent ) origin.cloneWithSource(this);
     //notify listeners of change of selection
     Object[] listeners = listenerList.getListenerList();
     // Listeners are walked from the end in type/listener pairs, as EventListenerList stores them.
     for (int i = listeners.length - 2; i>=0; i-=2)
     {
       if (listeners[i]==TreeSelectionListener.class)
       {
        ((TreeSelectionListener )listeners[i+1]).valueChanged(newTSE);
       } 

     }
 
      if (selectionMode != 0)
      { origin = null;}
      else
      {
       // the parents of the changed paths are notified as changed as well
       TreePath [] changed = newTSE.getPaths();
       // Parents are collected without removing duplicates, so siblings changed together list
       // their parent once per child.
       Vector parentList = new Vector();
       for (int i =0; i<changed.length; i++)
       {
	if (changed[i].getParentPath() != null)
	{parentList.add(changed[i].getParentPath());}
       }
       if (parentList.size() > 0)
       {
	// Every parent is flagged as added, even when the change removed a child; a change at root/a/b
	// is followed by events for root/a and then root, and the loop ends when no parents remain.
	boolean[] areNew = new boolean[parentList.size()];
	Object[] parentArray = parentList.toArray();
	TreePath[] parentPaths = new TreePath[parentList.size()];
	for (int i = 0; i< parentList.size(); i++)
	{ areNew[i]=true; parentPaths[i]=(TreePath )parentArray[i];}

	origin = new TreeSelectionEvent ( selectionModel, parentPaths, areNew, origin.getOldLeadSelectionPath(),  origin.getNewLeadSelectionPath()  );
       }
       else
       { origin = null;}
      }
    }
  }
  
  // Returns 0 if unselected, 1 if selected, 2 if unselected with a selected descendant,
  // 3 if selected with an unselected descendant.
   public final int indexOfPath(TreePath path)
  {
   if (path == null) return 0;
   int result;
   // In mode 1 only the path's own selection counts.
   if (selectionMode ==  1)
   {
    if ( isPathSelected(path))
    {result= 1;} else {result= 0;}
   }
   else
   {
    if ( isPathSelected(path))
    {
     result= 1;
     Object node;
     if (( node=path.getLastPathComponent()) instanceof javax.swing.tree.TreeNode)
     {
      Enumeration children = ((javax.swing.tree.TreeNode )( node )).children();
      while (children.hasMoreElements())
      {
       // A selected node turns 3 at the first child that is not fully selected; each child's
       // subtree is checked recursively.
       int childState = indexOfPath(path.pathByAddingChild(children.nextElement()));
       if (childState==0 || childState== 2 || 3==childState )
       {return 3;}
      }
     }
    }
    else
    {
     result=0;
     Object node;
     if (( node=path.getLastPathComponent()) instanceof javax.swing.tree.TreeNode)
     {
      Enumeration children = ((javax.swing.tree.TreeNode )( node )).children();
      while (children.hasMoreElements())
      {
       // An unselected node turns 2 at the first child that is itself selected or has a selected
       // descendant.
       int childState = indexOfPath(path.pathByAddingChild(children.nextElement()));
       if (childState==1 || childState==2 || 3 ==childState  )
       {
        return 2;
       }
      }
     }
    }
   }
   // A leaf, or a node whose last component is not a TreeNode, keeps its own state, 0 or 1.
   return result;
  }

}
