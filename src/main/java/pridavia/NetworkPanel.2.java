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

/**
 * Shows the netlist in context.messages as a tree that always stays expanded. Each node holds a
 * NodeInfo, and nodeList is indexed by netlist line number, so line j's node is nodeList.get(j).
 */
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
  public DefaultMutableTreeNode selectedNode;
  private TreePath selectedPath;
  public ArrayList nodeList;
  public ServerConnection context;
  public MonitorBox monitorDialog;
  public ReceiverDialog receiverDialog;
  public ReceiverSettingsDialog shReceiverDialog;
  public SplitterBoxDialog splitterDialog;
  public BroadcasterBox broadcasterDialog;
  private int receiverIndex;
  
  public NetworkPanel(ServerConnection paramServerConnection)
  {
    super(new GridLayout(1, 0));
   
    new TreeSelectionWrapper();
    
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
    
    this.context = paramServerConnection;
    this.mainWindow = this.context.frame;
    
    this.iconTable = new Hashtable();
    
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
    catch (Exception localException)
    {
      System.err.println("Error while creating the node list");
      return;
    }
    this.tree = new NetworkTree(this.rootNode);
    
    this.tree.setSelectionModel(new TreeSelectionWrapper());
    
    this.tree.setCellRenderer(new NodeCellRenderer());
    
    this.tree.getSelectionModel().setSelectionMode(0);
    this.tree.setShowsRootHandles(false);
    this.tree.setRowHeight(30);
    BasicTreeUI localBasicTreeUI = null;
    
    localBasicTreeUI = (BasicTreeUI)this.tree.getUI();
    // Wide indents and no expand or collapse handles. Together with the veto in treeWillCollapse,
    // this keeps the tree fully expanded.
    localBasicTreeUI.setLeftChildIndent(60);
    localBasicTreeUI.setCollapsedIcon(null);
    localBasicTreeUI.setExpandedIcon(null);
    expandAll(this.tree);
    this.tree.addTreeSelectionListener(this);
    this.tree.addMouseListener(new NodeMouseListener(this));
    this.tree.addTreeWillExpandListener(this);
    this.scrollPane = new JScrollPane(this.tree);
    Dimension localDimension = new Dimension(600, 800);
    this.scrollPane.setMinimumSize(localDimension);
    setMinimumSize(localDimension);
    add(this.scrollPane);
    // Sent last, once nodeList and the tree exist. refresh() sends it again after every rebuild.
    this.context.connection.sendCommand(87);
  }
  
  public final void treeWillExpand(TreeExpansionEvent paramTreeExpansionEvent) {}
  
  /**
   * Every collapse is vetoed, so a node can never be folded away.
   */
  public final void treeWillCollapse(TreeExpansionEvent paramTreeExpansionEvent)
    throws ExpandVetoException
  {
    throw new ExpandVetoException(paramTreeExpansionEvent);
  }
  
  /**
   * paramInt is the netlist line index. A null label keeps the current label. A null type keeps
   * both the type and the icon. A new type takes its icon from iconTable, which gives null for an
   * unknown key.
   */
  public final void updateNode(int paramInt, String paramString1, String paramString2)
  {
    DefaultMutableTreeNode localDefaultMutableTreeNode = null;
    localDefaultMutableTreeNode = (DefaultMutableTreeNode)this.nodeList.get(paramInt);
    NodeInfo localNodeInfo1 = (NodeInfo)localDefaultMutableTreeNode.getUserObject();
    String str1 = null;
    String str2 = null;
    ImageIcon localImageIcon = null;
    
    str1 = paramString1 == null ? localNodeInfo1.toString() : paramString1;
    str2 = paramString2 == null ? localNodeInfo1.type() : paramString2;
    
    localImageIcon = paramString2 == null ? localNodeInfo1.icon() : (ImageIcon)this.iconTable.get(str2);
    localDefaultMutableTreeNode.setUserObject(new NodeInfo(localImageIcon, str1, str2, localNodeInfo1.networkIndex, localNodeInfo1.deviceIndex, localNodeInfo1.slotIndex, localNodeInfo1.enabled));
    
    ((DefaultTreeModel)this.tree.getModel()).reload(localDefaultMutableTreeNode);
    // reload() reports a structure change, which drops the expansion state below the node, so the
    // whole tree is expanded again.
    expandAll(this.tree);
  }
  
  /**
   * Bit j of paramInt2 sets the enabled flag of child j. With mask 5 (binary 101), children 0 and
   * 2 are enabled and child 1 is disabled.
   */
  public final void setChildrenStates(int paramInt1, int paramInt2)
  {
    DefaultMutableTreeNode localDefaultMutableTreeNode = (DefaultMutableTreeNode)this.nodeList.get(paramInt1);
    int i = localDefaultMutableTreeNode.getChildCount();
    for (int j = 0; j < i; j++)
    {
      DefaultMutableTreeNode localDefaultMutableTreeNode2 = (DefaultMutableTreeNode)localDefaultMutableTreeNode.getChildAt(j);
      ((NodeInfo)localDefaultMutableTreeNode2.getUserObject()).setEnabledFlag((paramInt2 & 1 << j) != 0);
      
      ((DefaultTreeModel)this.tree.getModel()).reload(localDefaultMutableTreeNode2);
    }
    expandAll(this.tree);
  }
  
  /**
   * Rebuilds nodeList and the tree from context.messages. A null from buildTree sets an empty
   * root.
   */
  public final void refresh()
  {
    DefaultTreeModel localDefaultTreeModel = (DefaultTreeModel)this.tree.getModel();
    try
    {
      localDefaultTreeModel.setRoot(buildTree());
      this.tree.treeDidChange();
      expandAll(this.tree);
      this.context.connection.sendCommand(87);
    }
    catch (IOException localIOException)
    {
      System.out.println("Couldn't redraw the network panel");
    }
  }
  
  /**
   * Returns null when nothing is selected. Otherwise returns the ids of selected nodes whose type
   * starts with "M", "MRien" included, cut to the number found.
   */
  public final int[] getSelectedMonitors()
  {
    TreePath[] arrayOfTreePath1 = this.tree.getSelectionPaths();
    if (arrayOfTreePath1 == null) {
      return null;
    }
    int[] arrayOfInt = new int[1024];
    int i = 0;
    for (int j = 0; j < arrayOfTreePath1.length; j++)
    {
      TreePath localTreePath = arrayOfTreePath1[j];
      DefaultMutableTreeNode localDefaultMutableTreeNode = (DefaultMutableTreeNode)localTreePath.getLastPathComponent();
      NodeInfo localNodeInfo = (NodeInfo)localDefaultMutableTreeNode.getUserObject();
      String str1 = localNodeInfo.type();
      if (str1.substring(0, 1).equals("M")) {
        arrayOfInt[(i++)] = localNodeInfo.id();
      }
    }
    return Arrays.copyOf(arrayOfInt, i);
  }
  
  /**
   * Builds the menu for the node under the click and stores that node in selectedNode for
   * actionPerformed. A click on empty space shows nothing and leaves selectedNode as it was.
   */
  protected final void showPopupMenu(int paramInt1, int paramInt2)
  {
    JPopupMenu localJPopupMenu = new JPopupMenu();
    this.selectedPath = this.tree.getPathForLocation(paramInt1, paramInt2);
    if (this.selectedPath != null)
    {
      this.selectedNode = ((DefaultMutableTreeNode)this.selectedPath.getLastPathComponent());
      NodeInfo localNodeInfo = (NodeInfo)this.selectedNode.getUserObject();
      // A "Rien" node gets no item here and "MRien" gets only Add. Types starting with "M" get
      // Properties and Delete, "B" only Properties, and any other type Properties and Test
      // Connection. Every type except those first two also gets Change Label.
      if (!localNodeInfo.type().equals("Rien"))
      {
        if (localNodeInfo.type().equals("MRien"))
        {
          this.addMenuItem.setEnabled(true);
          localJPopupMenu.add(this.addMenuItem);
        }
        else
        {
          if (localNodeInfo.type().substring(0, 1).equals("M"))
          {
            this.propertiesMenuItem.setEnabled(true);
            localJPopupMenu.add(this.propertiesMenuItem);
            this.deleteMenuItem.setText("Delete " + localNodeInfo.label());
            this.deleteMenuItem.setEnabled(true);
            localJPopupMenu.add(this.deleteMenuItem);
          }
          else if (localNodeInfo.type().substring(0, 1).equals("B"))
          {
            this.propertiesMenuItem.setEnabled(true);
            localJPopupMenu.add(this.propertiesMenuItem);
          }
          else
          {
            this.propertiesMenuItem.setEnabled(true);
            localJPopupMenu.add(this.propertiesMenuItem);
            this.testConnectionMenuItem.setEnabled(true);
            localJPopupMenu.add(this.testConnectionMenuItem);
          }
          this.changeLabelMenuItem.setEnabled(true);
          localJPopupMenu.add(this.changeLabelMenuItem);
        }
      }
      if (localNodeInfo.canEnablePort()) {
        localJPopupMenu.add(this.enablePortMenuItem);
      }
      localJPopupMenu.show(this.tree, paramInt1, paramInt2);
    }
  }
  
  public final void valueChanged(TreeSelectionEvent paramTreeSelectionEvent) {}
  
  /**
   * getRowCount() is read again on each pass, so rows revealed by an expansion lie further on and
   * are expanded in the same loop.
   */
  private static void expandAll(JTree paramJTree)
  {
    for (int i = 0; i < paramJTree.getRowCount(); i++) {
      paramJTree.expandRow(i);
    }
  }
  
  /**
   * Monitors (type starting with "M") allow no children. Their deviceIndex is the line index minus
   * the last receiver's line: with a receiver on line 5, a monitor on line 7 gets 2. Other types
   * allow children and get 0, and an "R" type becomes the new receiverIndex.
   */
  private DefaultMutableTreeNode addNode(String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    NodeInfo localNodeInfo = null;
    boolean bool = false;
    int i = 0;
    ImageIcon localImageIcon = (ImageIcon)this.iconTable.get(paramString1);
    if (paramString1.substring(0, 1).equals("M"))
    {
      bool = false;
      i = paramInt1 - this.receiverIndex;
    }
    else
    {
      bool = true;
      i = 0;
      if (paramString1.substring(0, 1).equals("R")) {
        this.receiverIndex = paramInt1;
      }
    }
    localNodeInfo = new NodeInfo(localImageIcon, paramString2, paramString1, paramInt1, i, paramInt2, false);
    DefaultMutableTreeNode localDefaultMutableTreeNode = new DefaultMutableTreeNode(localNodeInfo, bool);
    
    // add(index) needs index <= size. buildTree calls this once per line with that line's number,
    // so the node is appended.
    this.nodeList.add(paramInt1, localDefaultMutableTreeNode);
    
    return localDefaultMutableTreeNode;
  }
  
  /**
   * Parses one node per netlist line. Leading tabs give the depth, followed by a tab-separated
   * type and an optional label, so "\t\tM0\tDesk" is an M0 labelled Desk at depth 2. Depth 0 must
   * be B8 or B16 and becomes the root. Parsing stops at the first empty line.
   */
  private DefaultMutableTreeNode buildTree()
    throws IOException
  {
    this.nodeList = new ArrayList(1024);
    
    DefaultMutableTreeNode localDefaultMutableTreeNode1 = null;
    DefaultMutableTreeNode localDefaultMutableTreeNode2 = null;
    // Per depth, these hold the last node added there and the slot counter saved on going below
    // it. A depth of 32 or more throws, and the catch below handles it.
    DefaultMutableTreeNode[] arrayOfDefaultMutableTreeNode = new DefaultMutableTreeNode[32];
    int[] arrayOfInt = new int[32];
    int i = 0;
    int j = -1;
    int k = 0;
    
    boolean bool = true;
    if ((this.context.messages == null) || (this.context.messages.isEmpty())) {
      return null;
    }
    try
    {
      for (String str : (List<String>)this.context.messages)
      {
        j++;
        str = HexUtil.trimControlChars(str);
        if (str.length() == 0) {
          break;
        }
        Scanner localScanner;
        if (!(localScanner = new Scanner(str).useDelimiter("\t+")).hasNext())
        {
          System.out.println("Illegal netlist information");
          localScanner.close();
          return null;
        }
        String localObject2 = localScanner.next();
        
        // the indentation of the device type gives its depth in the tree
        int n = str.indexOf((String)localObject2);
        String localObject3;
        // A missing label becomes " " for a monitor and "nc" for anything else. bool changes only
        // here, so its value carries over to later labelled lines.
        if (localScanner.hasNext())
        {
          localObject3 = localScanner.next();
        }
        else if (((String)localObject2).substring(0, 1).equals("M"))
        {
          bool = true;
          localObject3 = " ";
        }
        else
        {
          bool = false;
          localObject3 = "nc";
        }
        localScanner.close();
        // A later depth-0 line replaces the root, and any other type at depth 0 rejects the whole
        // netlist.
        if (n == 0)
        {
          if ((((String)localObject2).equals("B8")) || (((String)localObject2).equals("B16")))
          {
            DefaultMutableTreeNode localDefaultMutableTreeNode3;
            if ((localDefaultMutableTreeNode3 = addNode((String)localObject2, (String)localObject3, j, -1)) == null) {
              return null;
            }
            arrayOfDefaultMutableTreeNode[0] = localDefaultMutableTreeNode3;
            arrayOfInt[0] = -1;
            
            this.rootNode = localDefaultMutableTreeNode3;
            localDefaultMutableTreeNode1 = localDefaultMutableTreeNode3;
            localDefaultMutableTreeNode2 = localDefaultMutableTreeNode3;
            
            continue;
          }
          System.out.println("Unknown broadcaster type");
          
          return null;
        }
        // Going deeper saves this depth's counter, takes the previous node as parent and restarts
        // slots at 1. A jump of two levels still hangs under the previous node.
        if (n > i)
        {
          arrayOfInt[i] = k;
          i = n;
          k = 1;
          localDefaultMutableTreeNode1 = localDefaultMutableTreeNode2;
          if ((localDefaultMutableTreeNode2 = addNode((String)localObject2, (String)localObject3, j, 1)) == null) {
            return null;
          }
        }
        else if (n < i)
        {
          // Going back up takes the last node one level above as parent. Slots continue from the
          // counter saved at this depth, plus one.
          i = n;
          if (i > 0)
          {
            localDefaultMutableTreeNode1 = arrayOfDefaultMutableTreeNode[(i - 1)];
            k = arrayOfInt[n] + 1;
            if (localDefaultMutableTreeNode1 == null)
            {
              System.out.println("Wrong netlist information");
              
              return null;
            }
            if ((localDefaultMutableTreeNode2 = addNode((String)localObject2, (String)localObject3, j, k)) == null) {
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
          // At the same depth the node takes the next slot under the same parent. While bool is
          // true, the counter then restarts at 0, so the following sibling gets slot 1.
          localDefaultMutableTreeNode2 = addNode((String)localObject2, (String)localObject3, j, ++k);
          if (localDefaultMutableTreeNode2 == null) {
            return null;
          }
          if (bool) {
            k = 0;
          }
        }
        arrayOfDefaultMutableTreeNode[i] = localDefaultMutableTreeNode2;
        // add() throws IllegalStateException under a monitor, since monitors allow no children.
        localDefaultMutableTreeNode1.add(localDefaultMutableTreeNode2);
      }
      this.nodeList.trimToSize();
    }
    catch (Exception localException)
    {
      // On any exception no tree is returned, as for a rejected line.
      System.out.println(localException.getMessage());
      return null;
    }
    return this.rootNode;
  }
  
  /**
   * Acts on selectedNode, the node of the last popup, and dispatches on which menu item fired.
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    if (this.selectedNode == null) {
      return;
    }
    NodeInfo localNodeInfo = (NodeInfo)this.selectedNode.getUserObject();
    String str = localNodeInfo.type();
    int i = localNodeInfo.id();
    if (paramActionEvent.getSource() == this.propertiesMenuItem)
    {
      int j;
      // Each Properties branch waits on this thread for the dialog's flag, up to 200 polls of 10
      // ms (about 2 s), and reports a connection error if the flag never comes up. The dialog
      // field is cleared afterwards either way.
      if ((str.substring(0, 1).equals("M")) && (this.monitorDialog == null))
      {
        this.monitorDialog = new MonitorBox(this.mainWindow, this, i);
        this.monitorDialog.setLocationRelativeTo(this.mainWindow);
        j = 0;
        try
        {
          while ((!this.monitorDialog.loaded) && (j++ < 200)) {
            Thread.sleep(10L);
          }
        }
        catch (Exception localException1) {}
        if (j >= 200) {
          JOptionPane.showMessageDialog(this.mainWindow, "<html>Could not retrieve the <b>monitor</b> information.\n You should check that the receiver is powered on and connected.", "Connection Error", 2);
        } else {
          DSNetApp.getApplication().show(this.monitorDialog);
        }
        this.monitorDialog = null;
        return;
      }
      // "R2" and "R2SH" must match exactly, while the other types match on their first letter. A
      // branch whose dialog field is still set falls through to "Unknown Device".
      if ((str.equals("R2")) && (this.receiverDialog == null))
      {
        this.receiverDialog = new ReceiverDialog(this.mainWindow, this, i);
        this.receiverDialog.setLocationRelativeTo(this.mainWindow);
        j = 0;
        
        try
        {
          while ((!this.receiverDialog.loaded) && (j++ < 200)) {
            Thread.sleep(10L);
          }
        }
        catch (Exception localException2) {}
        if (j >= 200) {
          JOptionPane.showMessageDialog(this.mainWindow, "<html>Could not retrieve the <b>receiver</b> information.\n You should check that the receiver is powered on and connected.", "Connection Error", 2);
        } else {
          DSNetApp.getApplication().show(this.receiverDialog);
        }
        this.receiverDialog = null;
        return;
      }
      if ((str.equals("R2SH")) && (this.shReceiverDialog == null))
      {
        this.shReceiverDialog = new ReceiverSettingsDialog(this.mainWindow, this, i);
        this.shReceiverDialog.setLocationRelativeTo(this.mainWindow);
        
        j = 0;
        try
        {
          while ((!this.shReceiverDialog.loaded) && (j++ < 200)) {
            Thread.sleep(10L);
          }
        }
        catch (Exception localException3) {}
        if (j >= 200) {
          JOptionPane.showMessageDialog(this.mainWindow, "<html>Could not retrieve the <b>receiver</b> information.\n You should check that the receiver is powered on and connected.", "Connection Error", 2);
        } else {
          DSNetApp.getApplication().show(this.shReceiverDialog);
        }
        this.shReceiverDialog = null;
        return;
      }
      if ((str.substring(0, 1).equals("S")) && (this.splitterDialog == null))
      {
        this.splitterDialog = new SplitterBoxDialog(this.mainWindow, this, i);
        this.splitterDialog.setLocationRelativeTo(this.mainWindow);
        j = 0;
        try
        {
          while ((!this.splitterDialog.ready) && (j++ < 200)) {
            Thread.sleep(10L);
          }
        }
        catch (Exception localException4) {}
        if (j >= 200) {
          JOptionPane.showMessageDialog(this.mainWindow, "<html>Could not retrieve the <b>splitter</b> information.\n You should check that the splitter is powered on and connected.", "Connection Error", 2);
        } else {
          DSNetApp.getApplication().show(this.splitterDialog);
        }
        this.splitterDialog = null;
        return;
      }
      if ((str.substring(0, 1).equals("B")) && (this.broadcasterDialog == null))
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
    if (paramActionEvent.getSource() == this.addMenuItem)
    {
      NodeNameDialog localNodeNameDialog = null;
      
      localNodeNameDialog = new NodeNameDialog(this.mainWindow, localNodeInfo.toString(), "Add Monitor");
      
      String str2 = null;
      if ((str2 = localNodeNameDialog.getName()) == null) {
        return;
      }
      // Only nodes with 1 or 2 slots go on, and any other count does nothing. The index sent is id
      // minus slots: id 10 with 2 slots sends 8 and 2.
      int k = localNodeInfo.slots();
      if ((k != 1) && (k != 2)) {
        return;
      }
      this.context.connection.sendNamedCommand(82, i - k, k, str2);
      return;
    }
    if (paramActionEvent.getSource() == this.deleteMenuItem)
    {
      if (JOptionPane.showConfirmDialog(this.mainWindow, "Do you really want to delete " + localNodeInfo.toString() + " ?") == 0)
      {
        int m = localNodeInfo.slots();
        if ((m != 1) && (m != 2)) {
          return;
        }
        // delete command 83, followed by the two low bytes of each index
        byte[] arrayOfByte = new byte[5];
        arrayOfByte[0] = 83;
        // For id 10 and 2 slots, the packet is 83, 0, 8, 0, 2. Values above 65535 lose their high
        // bytes.
        System.arraycopy(HexUtil.intToBytes(i - m), 2, arrayOfByte, 1, 2);
        System.arraycopy(HexUtil.intToBytes(m), 2, arrayOfByte, 3, 2);
        this.context.connection.sendPacket(arrayOfByte);
      }
    }
    else
    {
      String localString1;
      if (paramActionEvent.getSource() == this.changeLabelMenuItem)
      {
        localString1 = null;
        localString1 = new NodeNameDialog(this.mainWindow, localNodeInfo.toString(), "Change Label").getName();
        if (localString1 == null) {
          return;
        }
        // For a node that is not a monitor, n stays 0, so the node's own id is sent.
        int n = 0;
        if (str.substring(0, 1).equals("M"))
        {
          if ((((n = localNodeInfo.slots()) != 1) && (n != 2))) {
            return;
          }
        }
        this.context.connection.sendNamedCommand(84, i - n, n, localString1);
      }
      else
      {
        if (paramActionEvent.getSource() == this.testConnectionMenuItem)
        {
          this.context.connection.sendValueCommand(39, i);
        }
        else
        {
          int i1;
          if (paramActionEvent.getSource() == this.enablePortMenuItem)
          {
            i1 = ((NodeInfo)((DefaultMutableTreeNode)this.selectedNode.getParent()).getUserObject()).id();
            // The port is sent zero-based together with the parent's id, so port 3 goes out as 2.
            int i2 = localNodeInfo.port() - 1;
            this.context.connection.sendPairCommand(88, i1, i2);
          }
        }
      }
    }
  }
}
