/*
 * Shows the device network as a tree that stays fully open, and turns its right-click menu into
 * device commands. buildTree reads the netlist lines in context.messages, where the offset of each
 * line's type code sets its depth, and makes one node per line in nodeList, so a node's list
 * position equals its line index. updateNode and setChildrenStates later use that index to change
 * single nodes. showPopupMenu stores the clicked node in selectedNode and fills the menu by device
 * type, and actionPerformed reads selectedNode to open a properties dialog or to send a command
 * through context.connection. Each tree change is followed by expandAll, and every collapse is
 * vetoed.
 */
package pridavia;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public final class NetworkPanel
  extends JPanel
  implements ActionListener, javax.swing.event.TreeSelectionListener, javax.swing.event.TreeWillExpandListener
{
  private JMenuItem addMenuItem = new JMenuItem("Add Monitor...");
  private JMenuItem propertiesMenuItem = new JMenuItem("Properties...");
  private JMenuItem deleteMenuItem = new JMenuItem();
  private JMenuItem changeLabelMenuItem = new JMenuItem("Change Label...");
  private JMenuItem testConnectionMenuItem = new JMenuItem("Test Connection...");
  private JMenuItem enablePortMenuItem = new JMenuItem("Enable This Port");
  private JScrollPane scrollPane;
  /**
   * Set by buildTree when it reads the depth-0 broadcaster line, and returned by it.
   */
  private DefaultMutableTreeNode rootNode = null;
  private Hashtable iconTable;
  private String resourcePath;
  private ImageIcon grayMonitorIcon;
  private ImageIcon blueMonitorIcon;
  private ImageIcon grayMonitorHpIcon;
  private ImageIcon blueMonitorHpIcon;
  private ImageIcon grayMonitorBiIcon;
  private ImageIcon blueMonitorBiIcon;
  private ImageIcon grayMonitorHpBiIcon;
  private ImageIcon blueMonitorHpBiIcon;
  private ImageIcon broadcaster16Icon;
  private ImageIcon broadcaster8Icon;
  private ImageIcon splitter8Icon;
  private ImageIcon receiverIcon;
  private ImageIcon receiverShIcon;
  public DSNetView mainWindow;
  public NetworkTree tree;
  /**
   * Written by showPopupMenu when a popup opens over a node and read by actionPerformed, so each
   * menu action works on that node.
   */
  public DefaultMutableTreeNode selectedNode;
  private TreePath selectedPath;
  /**
   * Position in this list equals the node's netlist line index, because buildTree adds exactly one
   * node per line in order.
   */
  public ArrayList nodeList;
  public ServerConnection context;
  public MonitorBox monitorDialog;
  public ReceiverDialog receiverDialog;
  public ReceiverSettingsDialog shReceiverDialog;
  public SplitterBoxDialog splitterDialog;
  public BroadcasterBox broadcasterDialog;
  /**
   * Line index of the latest R line handled by addNode; monitor ports are measured from it.
   */
  private int receiverIndex;
  
  /**
   * The netlist must already be in ctx.messages, since the tree is built here from it; ctx.frame
   * becomes the parent window of the dialogs and messages this panel shows.
   */
  public NetworkPanel(ServerConnection ctx)
  {
    super(new GridLayout(1, 0));
   
    this.resourcePath = "/pridavia/resources/";
    this.grayMonitorIcon = new ImageIcon(getClass().getResource(this.resourcePath + "Mgris.gif"));
    this.blueMonitorIcon = new ImageIcon(getClass().getResource(this.resourcePath + "Mbleu.gif"));
    this.grayMonitorHpIcon = new ImageIcon(getClass().getResource(this.resourcePath + "Mgrishp.gif"));
    this.blueMonitorHpIcon = new ImageIcon(getClass().getResource(this.resourcePath + "Mbleuhp.gif"));
    
    this.grayMonitorBiIcon = new ImageIcon(getClass().getResource(this.resourcePath + "Mgrisbi.gif"));
    this.blueMonitorBiIcon = new ImageIcon(getClass().getResource(this.resourcePath + "Mbleubi.gif"));
    this.grayMonitorHpBiIcon = new ImageIcon(getClass().getResource(this.resourcePath + "Mgrishpbi.gif"));
    this.blueMonitorHpBiIcon = new ImageIcon(getClass().getResource(this.resourcePath + "Mbleuhpbi.gif"));
    this.broadcaster16Icon = new ImageIcon(getClass().getResource(this.resourcePath + "B16.gif"));
    this.broadcaster8Icon = new ImageIcon(getClass().getResource(this.resourcePath + "B8.gif"));
    this.splitter8Icon = new ImageIcon(getClass().getResource(this.resourcePath + "S8.gif"));
    this.receiverIcon = new ImageIcon(getClass().getResource(this.resourcePath + "R2.gif"));
    this.receiverShIcon = new ImageIcon(getClass().getResource(this.resourcePath + "R2.gif"));
    
    this.monitorDialog = null;
    this.receiverDialog = null;
    this.shReceiverDialog = null;
    this.splitterDialog = null;
    this.broadcasterDialog = null;
    this.receiverIndex = 0;
    
    this.addMenuItem.addActionListener(this);
    this.propertiesMenuItem.addActionListener(this);
    this.deleteMenuItem.addActionListener(this);
    this.testConnectionMenuItem.addActionListener(this);
    this.changeLabelMenuItem.addActionListener(this);
    this.enablePortMenuItem.addActionListener(this);
    
    this.context = ctx;
    this.mainWindow = this.context.frame;
    
    this.iconTable = new Hashtable();
    
    // Only the eight codes M0 to M7 and the five device codes have icons; codes such as MRien or
    // Rien get a null icon from addNode.
    this.iconTable.put("M0", this.grayMonitorIcon);
    this.iconTable.put("M1", this.blueMonitorIcon);
    this.iconTable.put("M2", this.grayMonitorHpIcon);
    this.iconTable.put("M3", this.blueMonitorHpIcon);
    this.iconTable.put("M4", this.grayMonitorBiIcon);
    this.iconTable.put("M5", this.blueMonitorBiIcon);
    this.iconTable.put("M6", this.grayMonitorHpBiIcon);
    this.iconTable.put("M7", this.blueMonitorHpBiIcon);
    this.iconTable.put("B16", this.broadcaster16Icon);
    this.iconTable.put("B8", this.broadcaster8Icon);
    this.iconTable.put("S8", this.splitter8Icon);
    this.iconTable.put("R2", this.receiverIcon);
    this.iconTable.put("R2SH", this.receiverShIcon);
    try
    {
      // With no netlist or a rejected one, the tree starts with no root, as refresh sets it.
      this.rootNode = buildTree();
    }
    catch (Exception ex)
    {
      // Returning here leaves the tree and scroll pane uncreated and skips command 87, so the
      // panel stays empty.
      System.err.println("Error while creating the node list");
      return;
    }
    this.tree = new NetworkTree(this.rootNode);
    
    // The selection model is swapped before the mode is set, so the mode is applied to the
    // wrapper.
    this.tree.setSelectionModel(new TreeSelectionWrapper());
    
    this.tree.setCellRenderer(new NodeCellRenderer());
    
    this.tree.getSelectionModel().setSelectionMode(0);
    // Without root handles, and with null expand and collapse icons, no toggle controls are drawn;
    // expandAll opens the rows instead.
    this.tree.setShowsRootHandles(false);
    this.tree.setRowHeight(30);
    BasicTreeUI treeUI = null;
    
    treeUI = (BasicTreeUI)this.tree.getUI();
    treeUI.setLeftChildIndent(60);
    treeUI.setCollapsedIcon(null);
    treeUI.setExpandedIcon(null);
    expandAll(this.tree);
    this.tree.addTreeSelectionListener(this);
    this.tree.addMouseListener(new NodeMouseListener(this));
    this.tree.addTreeWillExpandListener(this);
    this.scrollPane = new JScrollPane(this.tree);
    Dimension d = new Dimension(600, 800);
    this.scrollPane.setMinimumSize(d);
    setMinimumSize(d);
    add(this.scrollPane);
    // Command 87 goes out once a tree exists; refresh sends it again after each rebuild.
    this.context.connection.sendCommand(87);
  }
  
  public final void treeWillExpand(TreeExpansionEvent treeExpansionEvent) {}
  
  public final void treeWillCollapse(TreeExpansionEvent treeExpansionEvent)
    throws ExpandVetoException
  {
    // Every collapse is refused, so rows opened by expandAll stay open.
    throw new ExpandVetoException(treeExpansionEvent);
  }
  
  /**
   * nodeIndex is the netlist line index. A null label keeps the current label. A null code keeps
   * both the type and the icon. A new code takes its icon from iconTable, which gives null for an
   * unknown key.
   */
  public final void updateNode(int nodeIndex, String label, String code)
  {
    DefaultMutableTreeNode node = null;
    node = (DefaultMutableTreeNode)this.nodeList.get(nodeIndex);
    NodeInfo nodeInfo = (NodeInfo)node.getUserObject();
    String nodeLabel = null;
    String nodeCode = null;
    ImageIcon icon = null;
    
    nodeLabel = label == null ? nodeInfo.toString() : label;
    nodeCode = code == null ? nodeInfo.type() : code;
    
    icon = code == null ? nodeInfo.icon() : (ImageIcon)this.iconTable.get(nodeCode);
    // A new NodeInfo replaces the old one; both indexes, the slot and the enabled flag are copied,
    // so only label, type and icon can change.
    node.setUserObject(new NodeInfo(icon, nodeLabel, nodeCode, nodeInfo.networkIndex, nodeInfo.deviceIndex, nodeInfo.slotIndex, nodeInfo.enabled));
    
    ((DefaultTreeModel)this.tree.getModel()).reload(node);
    // reload fires a structure change for the node, so expandAll runs after it to show that part
    // of the tree open again.
    expandAll(this.tree);
  }
  
  /**
   * Bit i of portBits sets the enabled flag of child i. With portBits 5 (binary 101), children 0
   * and 2 are enabled and child 1 is disabled.
   */
  public final void setChildrenStates(int nodeIndex, int portBits)
  {
    DefaultMutableTreeNode parent = (DefaultMutableTreeNode)this.nodeList.get(nodeIndex);
    int portCount = parent.getChildCount();
    // Only as many bits as there are children are read: with 3 children, portBits 13 (binary 1101)
    // enables children 0 and 2, and bit 3 is ignored.
    for (int i = 0; i < portCount; i++)
    {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)parent.getChildAt(i);
      ((NodeInfo)child.getUserObject()).setEnabledFlag((portBits & 1 << i) != 0);
      
      ((DefaultTreeModel)this.tree.getModel()).reload(child);
    }
    // Each child is reloaded on its own so its new flag is redrawn, and the tree is reopened once
    // after the loop.
    expandAll(this.tree);
  }
  
  public final void refresh()
  {
    // The whole tree is rebuilt from context.messages and swapped in at once, so that list must
    // hold the new netlist before this is called.
    DefaultTreeModel model = (DefaultTreeModel)this.tree.getModel();
    try
    {
      model.setRoot(buildTree());
      this.tree.treeDidChange();
      expandAll(this.tree);
      this.context.connection.sendCommand(87);
    }
    catch (IOException ioe)
    {
      System.out.println("Couldn't redraw the network panel");
    }
  }
  
  public final int[] getSelectedMonitors()
  {
    TreePath[] nodePaths = this.tree.getSelectionPaths();
    if (nodePaths == null) {
      return null;
    }
    // Ids go into a 1024-slot buffer, which is then cut down to the number found.
    int[] nodeArray = new int[1024];
    int count = 0;
    for (int i = 0; i < nodePaths.length; i++)
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodePaths[i].getLastPathComponent();
      NodeInfo nodeInfo = (NodeInfo)node.getUserObject();
      // Any type starting with M counts, MRien included; other node types are skipped.
      if (nodeInfo.type().substring(0, 1).equals("M")) {
        nodeArray[(count++)] = nodeInfo.id();
      }
    }
    return Arrays.copyOf(nodeArray, count);
  }
  
  protected final void showPopupMenu(int x, int y)
  {
    JPopupMenu popupMenu = new JPopupMenu();
    // Away from any row the path is null: no menu appears and selectedNode keeps its earlier
    // value.
    this.selectedPath = this.tree.getPathForLocation(x, y);
    if (this.selectedPath != null)
    {
      this.selectedNode = ((DefaultMutableTreeNode)this.selectedPath.getLastPathComponent());
      NodeInfo nodeInfo = (NodeInfo)this.selectedNode.getUserObject();
      // A Rien node gets no device items, so the popup may then hold only Enable This Port, or
      // nothing.
      if (!nodeInfo.type().equals("Rien"))
      {
        // An MRien node offers only Add Monitor, without Properties or Change Label.
        if (nodeInfo.type().equals("MRien"))
        {
          this.addMenuItem.setEnabled(true);
          popupMenu.add(this.addMenuItem);
        }
        else
        {
          // Monitors get Properties and Delete, types starting with B only Properties, and every
          // other type Properties and Test Connection; all of these then get Change Label.
          if (nodeInfo.type().substring(0, 1).equals("M"))
          {
            this.propertiesMenuItem.setEnabled(true);
            popupMenu.add(this.propertiesMenuItem);
            this.deleteMenuItem.setText("Delete " + nodeInfo.label());
            this.deleteMenuItem.setEnabled(true);
            popupMenu.add(this.deleteMenuItem);
          }
          else if (nodeInfo.type().substring(0, 1).equals("B"))
          {
            this.propertiesMenuItem.setEnabled(true);
            popupMenu.add(this.propertiesMenuItem);
          }
          else
          {
            this.propertiesMenuItem.setEnabled(true);
            popupMenu.add(this.propertiesMenuItem);
            this.testConnectionMenuItem.setEnabled(true);
            popupMenu.add(this.testConnectionMenuItem);
          }
          this.changeLabelMenuItem.setEnabled(true);
          popupMenu.add(this.changeLabelMenuItem);
        }
      }
      // This item depends only on the node's own flag, whatever its type.
      if (nodeInfo.canEnablePort()) {
        popupMenu.add(this.enablePortMenuItem);
      }
      popupMenu.show(this.tree, x, y);
    }
  }
  
  public final void valueChanged(TreeSelectionEvent e) {}
  
  private static void expandAll(JTree tree)
  {
    // getRowCount is read again on every pass, so rows revealed by expanding row i are reached
    // later in the same loop, and one call opens every level.
    for (int i = 0; i < tree.getRowCount(); i++) {
      tree.expandRow(i);
    }
  }
  
  private DefaultMutableTreeNode addNode(String strCode, String strLabel, int index, int position)
  {
    boolean allowsChildren = false;
    int port = 0;
    ImageIcon icon = (ImageIcon)this.iconTable.get(strCode);
    // Monitors are leaves whose port is their line index minus receiverIndex: a monitor at index 7
    // after an R line at index 5 gets port 2. Other nodes may have children and get port 0.
    if (strCode.substring(0, 1).equals("M"))
    {
      allowsChildren = false;
      port = index - this.receiverIndex;
    }
    else
    {
      allowsChildren = true;
      port = 0;
      if (strCode.substring(0, 1).equals("R")) {
        this.receiverIndex = index;
      }
    }
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(new NodeInfo(icon, strLabel, strCode, index, port, position, false), allowsChildren);
    
    // add(index, node) needs index to be at most the list size; buildTree passes the line index,
    // which equals the number of nodes made so far.
    this.nodeList.add(index, node);
    
    return node;
  }
  
  private DefaultMutableTreeNode buildTree()
    throws IOException
  {
    this.nodeList = new ArrayList(1024);
    
    DefaultMutableTreeNode parent = null;
    DefaultMutableTreeNode lastNode = null;
    // Both arrays are indexed by depth, so a line at depth 32 or more throws, and the catch below
    // turns that into a null result.
    DefaultMutableTreeNode[] lastNodes = new DefaultMutableTreeNode[32];
    // depthIndex keeps, per depth, the last slot number used there before the walk went deeper, so
    // numbering resumes when it comes back up.
    int[] depthIndex = new int[32];
    int currentDepth = 0;
    int index = -1;
    int currentIndex = 0;
    
    boolean isLeaf = true;
    // An absent or empty netlist gives null; nodeList has already been replaced by an empty list.
    if ((this.context.messages == null) || (this.context.messages.isEmpty())) {
      return null;
    }
    try
    {
      for (String line : (List<String>)this.context.messages)
      {
        index++;
        line = HexUtil.trimControlChars(line);
        // A blank line ends the netlist; lines after it are ignored.
        if (line.length() == 0) {
          break;
        }
        Scanner s;
        // Only runs of tabs split fields, so a label may contain spaces, and any field after the
        // label is ignored. A line with no field rejects the whole netlist.
        if (!(s = new Scanner(line).useDelimiter("\t+")).hasNext())
        {
          System.out.println("Illegal netlist information");
          s.close();
          return null;
        }
        String strCode = s.next();
        
        // the indentation of the device type gives its depth in the tree
        int depth = line.indexOf(strCode);
        // Scanner skips leading tabs, so for a line of two tabs followed by M0, indexOf finds the
        // code at offset 2 and depth is 2.
        String strLabel;
        // A missing label becomes " " for a monitor and "nc" for anything else. isLeaf changes only
        // here, so its value carries over to later labelled lines.
        if (s.hasNext())
        {
          strLabel = s.next();
        }
        else if (strCode.substring(0, 1).equals("M"))
        {
          isLeaf = true;
          strLabel = " ";
        }
        else
        {
          isLeaf = false;
          strLabel = "nc";
        }
        s.close();
        // Depth 0 must be B8 or B16 and becomes the root at slot -1; continue skips parent.add
        // because the root has no parent. A later depth-0 line replaces rootNode.
        if (depth == 0)
        {
          if ((strCode.equals("B8")) || (strCode.equals("B16")))
          {
            DefaultMutableTreeNode rootCandidate;
            if ((rootCandidate = addNode(strCode, strLabel, index, -1)) == null) {
              return null;
            }
            lastNodes[0] = rootCandidate;
            depthIndex[0] = -1;
            
            this.rootNode = rootCandidate;
            parent = rootCandidate;
            lastNode = rootCandidate;
            
            continue;
          }
          System.out.println("Unknown broadcaster type");
          
          return null;
        }
        // Going deeper saves the slot count of the level being left, makes the previous node the
        // parent and restarts numbering at slot 1; depth may jump more than one level.
        if (depth > currentDepth)
        {
          depthIndex[currentDepth] = currentIndex;
          currentDepth = depth;
          currentIndex = 1;
          parent = lastNode;
          if ((lastNode = addNode(strCode, strLabel, index, 1)) == null) {
            return null;
          }
        }
        else if (depth < currentDepth)
        {
          // Coming back up, the parent is the newest node one level above, and numbering resumes
          // from depthIndex. For B16, R2 at depth 1, two monitors at depth 2, then R2 at depth 1:
          // the first R2 takes slot 1, the monitors slots 1 and 2, and the second R2 slot
          // depthIndex[1] + 1 = 2.
          currentDepth = depth;
          if (currentDepth > 0)
          {
            parent = lastNodes[(currentDepth - 1)];
            currentIndex = depthIndex[depth] + 1;
            // After a jump from depth 0 straight to 3, lastNodes[1] is still null when a depth-2
            // line follows, so the netlist is rejected.
            if (parent == null)
            {
              System.out.println("Wrong netlist information");
              
              return null;
            }
            if ((lastNode = addNode(strCode, strLabel, index, currentIndex)) == null) {
              return null;
            }
          }
          else
          {
            System.out.println("Wrong netlist information");
            
            return null;
          }
        }
        else
        {
          // At the same depth the node takes the next slot under the same parent. While isLeaf is
          // true, the counter then restarts at 0, so the following sibling gets slot 1.
          lastNode = addNode(strCode, strLabel, index, ++currentIndex);
          if (lastNode == null) {
            return null;
          }
          if (isLeaf) {
            currentIndex = 0;
          }
        }
        // lastNodes keeps the newest node at each depth, so a later shallower line can find its
        // parent.
        lastNodes[currentDepth] = lastNode;
        // Monitor nodes do not allow children, so a line nested under a monitor makes add throw
        // IllegalStateException, and the whole netlist is rejected.
        parent.add(lastNode);
      }
      this.nodeList.trimToSize();
    }
    catch (Exception ex)
    {
      // On any exception no tree is returned, as for a rejected line.
      System.out.println(ex.getMessage());
      return null;
    }
    return this.rootNode;
  }
  
  public final void actionPerformed(ActionEvent ev)
  {
    // Every menu action works on selectedNode as showPopupMenu left it; while it is null nothing
    // is done.
    if (this.selectedNode == null) {
      return;
    }
    NodeInfo nodeInfo = (NodeInfo)this.selectedNode.getUserObject();
    String code = nodeInfo.type();
    int index = nodeInfo.id();
    // The dialog is chosen by type: M prefix, exact R2, exact R2SH, S prefix, then B prefix. When
    // the matching dialog field is still set, the tests go on and end at Unknown Device.
    if (ev.getSource() == this.propertiesMenuItem)
    {
      int timeout;
      if ((code.substring(0, 1).equals("M")) && (this.monitorDialog == null))
      {
        this.monitorDialog = new MonitorBox(this.mainWindow, this, index);
        this.monitorDialog.setLocationRelativeTo(this.mainWindow);
        // The loop checks loaded every 10 ms for at most 200 checks, about 2 seconds; if loaded
        // never turns true, the post-increment leaves timeout at 201 and the warning is shown.
        timeout = 0;
        try
        {
          while ((!this.monitorDialog.loaded) && (timeout++ < 200)) {
            Thread.sleep(10L);
          }
        }
        catch (Exception ex) {}
        if (timeout >= 200) {
          JOptionPane.showMessageDialog(this.mainWindow, "<html>Could not retrieve the <b>monitor</b> information.\n You should check that the receiver is powered on and connected.", "Connection Error", JOptionPane.WARNING_MESSAGE);
        } else {
          DSNetApp.getApplication().show(this.monitorDialog);
        }
        // The field is cleared whether or not the dialog was shown, so each Properties click
        // builds a new one.
        this.monitorDialog = null;
        return;
      }
      if ((code.equals("R2")) && (this.receiverDialog == null))
      {
        this.receiverDialog = new ReceiverDialog(this.mainWindow, this, index);
        this.receiverDialog.setLocationRelativeTo(this.mainWindow);
        timeout = 0;
        
        try
        {
          while ((!this.receiverDialog.loaded) && (timeout++ < 200)) {
            Thread.sleep(10L);
          }
        }
        catch (Exception ex) {}
        if (timeout >= 200) {
          JOptionPane.showMessageDialog(this.mainWindow, "<html>Could not retrieve the <b>receiver</b> information.\n You should check that the receiver is powered on and connected.", "Connection Error", JOptionPane.WARNING_MESSAGE);
        } else {
          DSNetApp.getApplication().show(this.receiverDialog);
        }
        this.receiverDialog = null;
        return;
      }
      if ((code.equals("R2SH")) && (this.shReceiverDialog == null))
      {
        this.shReceiverDialog = new ReceiverSettingsDialog(this.mainWindow, this, index);
        this.shReceiverDialog.setLocationRelativeTo(this.mainWindow);
        
        timeout = 0;
        try
        {
          while ((!this.shReceiverDialog.loaded) && (timeout++ < 200)) {
            Thread.sleep(10L);
          }
        }
        catch (Exception ex) {}
        if (timeout >= 200) {
          JOptionPane.showMessageDialog(this.mainWindow, "<html>Could not retrieve the <b>receiver</b> information.\n You should check that the receiver is powered on and connected.", "Connection Error", JOptionPane.WARNING_MESSAGE);
        } else {
          DSNetApp.getApplication().show(this.shReceiverDialog);
        }
        this.shReceiverDialog = null;
        return;
      }
      if ((code.substring(0, 1).equals("S")) && (this.splitterDialog == null))
      {
        this.splitterDialog = new SplitterBoxDialog(this.mainWindow, this, index);
        this.splitterDialog.setLocationRelativeTo(this.mainWindow);
        timeout = 0;
        try
        {
          while ((!this.splitterDialog.ready) && (timeout++ < 200)) {
            Thread.sleep(10L);
          }
        }
        catch (Exception ex) {}
        if (timeout >= 200) {
          JOptionPane.showMessageDialog(this.mainWindow, "<html>Could not retrieve the <b>splitter</b> information.\n You should check that the splitter is powered on and connected.", "Connection Error", JOptionPane.WARNING_MESSAGE);
        } else {
          DSNetApp.getApplication().show(this.splitterDialog);
        }
        this.splitterDialog = null;
        return;
      }
      if ((code.substring(0, 1).equals("B")) && (this.broadcasterDialog == null))
      {
        this.broadcasterDialog = new BroadcasterBox(this.mainWindow, this);
        this.broadcasterDialog.setLocationRelativeTo(this.mainWindow);
        DSNetApp.getApplication().show(this.broadcasterDialog);
        this.broadcasterDialog = null;
        return;
      }
      System.out.println("Unknown Device");
      return;
    }
    if (ev.getSource() == this.addMenuItem)
    {
      String newName = null;
      // A null name ends the action with nothing sent.
      if ((newName = new NodeNameDialog(this.mainWindow, nodeInfo.toString(), "Add Monitor").getName()) == null) {
        return;
      }
      int port = nodeInfo.slots();
      // Only slots() values 1 and 2 are accepted; with an index of 7 and slots() 2, command 82 is
      // sent with 5 and 2.
      if ((port != 1) && (port != 2)) {
        return;
      }
      this.context.connection.sendNamedCommand(82, index - port, port, newName);
      return;
    }
    if (ev.getSource() == this.deleteMenuItem)
    {
      // Only the Yes answer deletes; No, Cancel and closing the dialog send nothing.
      if (JOptionPane.showConfirmDialog(this.mainWindow, "Do you really want to delete " + nodeInfo.toString() + " ?") == JOptionPane.YES_OPTION)
      {
        int port = nodeInfo.slots();
        if ((port != 1) && (port != 2)) {
          return;
        }
        // delete command 83, followed by the two low bytes of each index
        byte[] packet = new byte[5];
        packet[0] = 83;
        System.arraycopy(HexUtil.intToBytes(index - port), 2, packet, 1, 2);
        System.arraycopy(HexUtil.intToBytes(port), 2, packet, 3, 2);
        this.context.connection.sendPacket(packet);
      }
    }
    else
    {
      String newName;
      if (ev.getSource() == this.changeLabelMenuItem)
      {
        newName = null;
        newName = new NodeNameDialog(this.mainWindow, nodeInfo.toString(), "Change Label").getName();
        if (newName == null) {
          return;
        }
        // For a node that is not a monitor, port stays 0, so the node's own id is sent.
        int port = 0;
        if (code.substring(0, 1).equals("M"))
        {
          if ((((port = nodeInfo.slots()) != 1) && (port != 2))) {
            return;
          }
        }
        this.context.connection.sendNamedCommand(84, index - port, port, newName);
      }
      else
      {
        if (ev.getSource() == this.testConnectionMenuItem)
        {
          this.context.connection.sendValueCommand(39, index);
        }
        else
        {
          int splitter;
          if (ev.getSource() == this.enablePortMenuItem)
          {
            // The enable command names the parent device by its id; the child's port() is lowered
            // by one, so a port() of 3 is sent as 2.
            splitter = ((NodeInfo)((DefaultMutableTreeNode)this.selectedNode.getParent()).getUserObject()).id();
            int port = nodeInfo.port() - 1;
            this.context.connection.sendPairCommand(88, splitter, port);
          }
        }
      }
    }
  }
}
