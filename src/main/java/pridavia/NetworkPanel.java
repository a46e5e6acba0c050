package pridavia;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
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
 * Shows the netlist as a Swing tree that is kept fully expanded and cannot be collapsed.
 * Right-clicking a node opens a menu, and the menu actions send commands through
 * appContext.connection. Each node's position in nodeList equals its netlist index.
 */
public final class NetworkPanel extends JPanel
  implements ActionListener, TreeSelectionListener, TreeWillExpandListener
{
    private JMenuItem addMonitorItem = new JMenuItem("Add Monitor...");
    private JMenuItem propertiesItem = new JMenuItem("Properties...");
    private JMenuItem deleteItem =  new JMenuItem();
    private JMenuItem changeLabelItem = new JMenuItem("Change Label...");
    private JMenuItem testConnectionItem = new JMenuItem("Test Connection...");
    private JMenuItem enablePortItem = new JMenuItem("Enable This Port");
    private JMenuItem viewMatrixItem = new JMenuItem("View Matrix");

    private JScrollPane scrollpane;
    private DefaultMutableTreeNode rootNode = null;

    private HashMap iconMap;
    private String resourcePath;
    private ImageIcon monitorGrayIcon;
    private ImageIcon monitorBlueIcon;
    private ImageIcon monitorGrayHpIcon;
    private ImageIcon monitorBlueHpIcon;
    private ImageIcon monitorGrayBiIcon;
    private ImageIcon monitorBlueBiIcon;
    private ImageIcon monitorGrayHpBiIcon;
    private ImageIcon monitorBlueHpBiIcon;
    private ImageIcon broadcaster16Icon;
    private ImageIcon broadcaster8Icon;
    private ImageIcon splitter8Icon;
    private ImageIcon receiver2Icon;
    private ImageIcon receiver2ShIcon;
    private ImageIcon exchange16Icon;
    private ImageIcon exchange32Icon;

    public DSNetView frame;
    public NetworkTree tree;
    public DefaultMutableTreeNode selectedNode;
    private TreePath selectedPath;
    public ArrayList nodeList;
    public BroadcasterClient appContext;
    public MonitorDialog monitorDialog;
    public ReceiverDialog receiverDialog;
    public ReceiverSettingsDialog receiverShDialog;
    public SplitterBoxDialog splitterDialog;
    public BroadcasterBox broadcasterDialog;
    public SwitchDialog exchangeDialog;
    public MatrixDialog matrixDialog;
    public TransmitterDialog connectionDialog;
    private int lastReceiverIndex;


    public NetworkPanel(BroadcasterClient ctx)
    {

        super(new GridLayout(1, 0));

        resourcePath = "/pridavia/resources/";

        // Loads the icons
        monitorGrayIcon = new ImageIcon(getClass().getResource(resourcePath +
                "Mgris.gif"));
        monitorBlueIcon = new ImageIcon(getClass().getResource(resourcePath +
                "Mbleu.gif"));
        monitorGrayHpIcon = new ImageIcon(getClass().getResource(resourcePath +
                "Mgrishp.gif"));
        monitorBlueHpIcon = new ImageIcon(getClass().getResource(resourcePath +
                "Mbleuhp.gif"));
        monitorGrayBiIcon = new ImageIcon(getClass().getResource(resourcePath +
                "Mgrisbi.gif"));
        monitorBlueBiIcon = new ImageIcon(getClass().getResource(resourcePath +
                "Mbleubi.gif"));
        monitorGrayHpBiIcon = new ImageIcon(getClass().getResource(resourcePath +
                "Mgrishpbi.gif"));
        monitorBlueHpBiIcon = new ImageIcon(getClass().getResource(resourcePath +
                "Mbleuhpbi.gif"));
        broadcaster16Icon = new ImageIcon(getClass().getResource(resourcePath +
                "B16.gif"));
        broadcaster8Icon = new ImageIcon(getClass().getResource(resourcePath +
                "B8.gif"));
        splitter8Icon = new ImageIcon(getClass().getResource(resourcePath +
                "S8.gif"));
        receiver2Icon = new ImageIcon(getClass().getResource(resourcePath +
                "R2.gif"));
        // The R2SH receiver reuses the R2 icon
        receiver2ShIcon = new ImageIcon(getClass().getResource(resourcePath +
                "R2.gif"));
        exchange16Icon = new ImageIcon(getClass().getResource(resourcePath +
                "X16x16.gif"));
        exchange32Icon = new ImageIcon(getClass().getResource(resourcePath +
                "X32x16.gif"));

	lastReceiverIndex = 0;

	addMonitorItem.addActionListener(this);
	propertiesItem.addActionListener(this);
	deleteItem.addActionListener(this);
	testConnectionItem.addActionListener(this);
	changeLabelItem.addActionListener(this);
	enablePortItem.addActionListener(this);
        viewMatrixItem.addActionListener(this);

        appContext = ctx;
        frame = appContext.mainFrame;

	// Keys are the node codes read from the netlist. For monitors the digit after M is a three-bit
	// set: 1 picks the blue icon over the gray one, 2 the Hp variant and 4 the Bi variant. So M6
	// is gray with Hp and Bi.
	iconMap = new HashMap();
	iconMap.put("M0", monitorGrayIcon);
	iconMap.put("M1", monitorBlueIcon);
	iconMap.put("M2", monitorGrayHpIcon);
	iconMap.put("M3", monitorBlueHpIcon);
	iconMap.put("M4", monitorGrayBiIcon);
	iconMap.put("M5", monitorBlueBiIcon);
	iconMap.put("M6", monitorGrayHpBiIcon);
	iconMap.put("M7", monitorBlueHpBiIcon);
	iconMap.put("B16", broadcaster16Icon);
	iconMap.put("B8", broadcaster8Icon);
	iconMap.put("S8", splitter8Icon);
	iconMap.put("R2", receiver2Icon);
	iconMap.put("R2SH", receiver2ShIcon);
        iconMap.put("X16x16", exchange16Icon);
        iconMap.put("X32x16", exchange32Icon);

	try {
	    // An empty or rejected netlist gives a tree with no root, which refresh fills later. If
	    // the netlist cannot be read, construction stops here.
	    rootNode = buildTree();
	}
	catch (Exception ex) {
	    System.err.println("Error while creating the node list");
	    return;
	}

	// Creates the tree
	tree = new NetworkTree(rootNode);
        // The selection model is replaced before the mode is set, so the mode applies to
        // ExtendedTreeSelection.
        tree.setSelectionModel(new ExtendedTreeSelection());
        tree.setCellRenderer(new TreeNodeRenderer());
	tree.getSelectionModel().setSelectionMode (0);
        tree.setShowsRootHandles(false);
        tree.setRowHeight(30);
        BasicTreeUI treeUI;
        (treeUI = (BasicTreeUI) tree.getUI()).setLeftChildIndent(60);
        // Expand and collapse handles are hidden, since treeWillCollapse vetoes every collapse.
        treeUI.setCollapsedIcon(null);
        treeUI.setExpandedIcon(null);
	expandAll(tree);
        tree.addTreeSelectionListener(this);
	tree.addMouseListener(new TreeMouseListener(this));
	tree.addTreeWillExpandListener(this);
	scrollpane = new JScrollPane(tree);
	Dimension d = new Dimension(600, 800);
	scrollpane.setMinimumSize(d);
        setMinimumSize(d);
	add(scrollpane);
        // The same command follows every rebuild in refresh().
        appContext.connection.sendCommand(87);
    }


    // Inhibits the collapsing of branches
    @Override
    public final void treeWillExpand(TreeExpansionEvent treeExpansionEvent) { }
    @Override
    public final void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) 
	throws ExpandVetoException
    {
        throw new ExpandVetoException(treeExpansionEvent);
    }


    /**
     * nodeIndex is a netlist index into nodeList. A null label or code keeps the current one. A
     * new code also takes its icon from iconMap, and the icon is null for a code not in the map.
     * The NodeData is replaced, carrying over nodeIndex, port, position and enabled.
     */
    public final void updateNode(int nodeIndex, String label, String code)
    {
	DefaultMutableTreeNode node;
	NodeData nodeData = (NodeData) (node = (DefaultMutableTreeNode)
	    nodeList.get(nodeIndex)).getUserObject();
        
        String nodeLabel  = (label == null) ? nodeData.toString() : label;
        String nodeCode   = (code == null) ? nodeData.getCode() : code;
        ImageIcon icon    = (code == null) ? nodeData.getIcon() :
	    (ImageIcon) iconMap.get(nodeCode);
        
	node.setUserObject(new NodeData (
            icon, nodeLabel, nodeCode, nodeData.nodeIndex, nodeData.port,
	    nodeData.position, nodeData.enabled));
	((DefaultTreeModel) tree.getModel()).reload(node);
        // reload fires a structure change, and TreeStateListener then drops the expanded state
        // below this node. So the whole tree is expanded again.
        expandAll(tree);
    }


    /**
     * Bit i of portBits enables child i of the node at netlist index nodeIndex. For example,
     * portBits 5 (binary 101) enables ports 0 and 2 and disables port 1. Java shifts by i modulo
     * 32, so a child 32 would follow bit 0 again.
     */
    public final void applyPortBits(int nodeIndex, int portBits)
    {
	DefaultMutableTreeNode parent;
	int portCount = (parent = (DefaultMutableTreeNode)
	    nodeList.get(nodeIndex)).getChildCount();

	for (int i = 0; i < portCount; i++) {
	    DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent.getChildAt(i);
	    NodeData nodeData = (NodeData) child.getUserObject();
	    nodeData.setEnabled((portBits & (1 << i)) != 0);
	    ((DefaultTreeModel) tree.getModel()).reload(child);
	}
        expandAll(tree);
    }


    /**
     * rootChildIndex is a child position under the root (nodeList entry 0), not a netlist index.
     * Every monitor leaf below it gets bit set or cleared in its code digit. M1 with bit 4 enabled
     * becomes M5, and M5 with bit 1 disabled becomes M4.
     */
    public final void changeMonitorIcon(int rootChildIndex, boolean enabled, int bit)
    {
	System.out.println("changeMonitorIcon " + rootChildIndex + " " + enabled + " " + bit);
	DefaultMutableTreeNode branch = (DefaultMutableTreeNode)
	    ((DefaultMutableTreeNode) nodeList.get(0)).getChildAt(rootChildIndex);
	Enumeration nodes = branch.preorderEnumeration();

	while (nodes.hasMoreElements()) {
	    DefaultMutableTreeNode leaf;
	    if ((leaf = (DefaultMutableTreeNode) nodes.nextElement()).isLeaf()) {
		String code;
		NodeData nodeData = (NodeData) leaf.getUserObject();
		if ((code = nodeData.getCode()).substring(0, 1).equals("M") && !code.equals("MRien")) {
		    int monitorCode = Integer.parseInt(code.substring(1, 2));
		    int newCode = enabled ? (monitorCode | bit) : (monitorCode & ~bit);
		    code = "M" + Integer.toString(newCode);
		    ImageIcon icon;
		    // A result outside M0 to M7 has no icon, and that leaf is left untouched.
		    if ((icon = (ImageIcon) iconMap.get(code)) != null) {
			nodeData.setIcon(icon);
			nodeData.setCode(code);
			((DefaultTreeModel) tree.getModel()).reload(leaf);
		    }
		}
	    }
	}
        expandAll(tree);
    }


    /**
     * Rebuilds from appContext.netlist. buildTree replaces nodeList, so netlist indices
     * passed in afterwards refer to the new list. An empty netlist sets a null root.
     */
    public final void refresh()
    {
	try{
            
	    ((DefaultTreeModel) tree.getModel()).setRoot(buildTree());
	    tree.treeDidChange();
            expandAll(tree);
            appContext.connection.sendCommand(87);
	}
	catch (IOException ioe) {
	    System.out.println("Couldn't redraw the network panel");
	    return;
	}
    }


    /**
     * Returns the netlist indices of selected nodes whose code starts with M. It returns null when
     * nothing is selected and an empty array when no such node is. At most 1024 indices fit the
     * scratch array.
     */
    public final int[] getSelectedMonitors()
    {
	TreePath[] nodePaths;
	if ((nodePaths = tree.getSelectionPaths()) == null) return null;

	int[] nodeArray = new int[1024];
	int count = 0;
	for (int i = 0; i < nodePaths.length; i++) {
	    DefaultMutableTreeNode node;
	    NodeData nodeData;
	    if ((nodeData = (NodeData) (node = (DefaultMutableTreeNode)
		    nodePaths[i].getLastPathComponent()).getUserObject())
		.getCode().substring(0, 1).equals("M"))
		nodeArray[count++] = nodeData.getNodeIndex();
	}
	return Arrays.copyOf(nodeArray, count);
    }


    /**
     * x and y are in tree coordinates. This sets selectedNode, which actionPerformed then acts on.
     * A click away from any row shows nothing and leaves selectedNode as it was. The item objects
     * are shared between menus, and adding one to this popup moves it out of the previous one.
     */
    protected final void showPopupMenu(int x, int y)
    {
	JPopupMenu popupMenu = new JPopupMenu();
	selectedPath = tree.getPathForLocation(x, y);
	if (selectedPath != null) {
	    selectedNode = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
	    NodeData nodeData = (NodeData) selectedNode.getUserObject();
					 
	    // Code Rien gets no device items, and MRien gets only Add Monitor. Every other code also
	    // gets Change Label.
	    if (!nodeData.getCode().equals("Rien")) {
		if (nodeData.getCode().equals ("MRien")) {
		    addMonitorItem.setEnabled(true);
		    popupMenu.add(addMonitorItem);
		}
		else {
		    if (nodeData.getCode().substring(0, 1).equals("M")) {
			propertiesItem.setEnabled(true);
			popupMenu.add(propertiesItem);
			deleteItem.setText("Delete " + nodeData.toString());
			deleteItem.setEnabled(true);
			popupMenu.add(deleteItem);
		    }
		    else if (nodeData.getCode().substring(0, 1).equals("B")) {
			propertiesItem.setEnabled(true);
			popupMenu.add(propertiesItem);
		    }
		    else if (nodeData.getCode().substring(0, 1).equals("X")) {
			viewMatrixItem.setEnabled(true);
			popupMenu.add(viewMatrixItem);
                        propertiesItem.setEnabled(true);
			popupMenu.add(propertiesItem);
		    }
		    else {
			// Any remaining code, such as R2, R2SH or S8, also gets Test Connection.
			propertiesItem.setEnabled(true);
			popupMenu.add(propertiesItem);
			testConnectionItem.setEnabled(true);
			popupMenu.add(testConnectionItem);
		    }
		    changeLabelItem.setEnabled(true);
		    popupMenu.add(changeLabelItem);
		}
	    }
	    if (nodeData.isEnabled())
		popupMenu.add(enablePortItem);
	    popupMenu.show(tree, x, y);
	}
    }


    @Override
    public final void valueChanged(TreeSelectionEvent e) {}


    /**
     * getRowCount() is read on every pass, so rows revealed by expanding row i are reached later
     * in the same loop. One call therefore opens the whole tree.
     */
    private static void expandAll(JTree tree) 
    {
	for (int i = 0; i < tree.getRowCount(); i++) {
	    tree.expandRow(i);
	}
    }



// Adds a node to the list
 
    private DefaultMutableTreeNode addNode(String strCode, String strLabel,
	int index, int position)
    {

	// An unknown code leaves the icon null. position is the sibling position from buildTree (-1 for
	// the root, 1 for a first child), and it is stored as given.
	ImageIcon icon = (ImageIcon) iconMap.get(strCode);
	boolean allowsChildren;
	int port;

	// Is this a leaf?
	if (strCode.substring(0, 1).equals("M")) {
	    allowsChildren = false;
	    // A monitor's port is its distance from the last receiver line before it. A receiver at
	    // index 10 with monitors at 11 and 12 gives ports 1 and 2. Monitors must follow their
	    // receiver in netlist order, and other container codes do not reset lastReceiverIndex.
	    port = index - lastReceiverIndex;
	}
	else {
	    allowsChildren = true;
	    port = 0;
	    // If this is a receiver...
	    if (strCode.substring(0, 1).equals("R"))
		lastReceiverIndex = index;
	}

	NodeData nodeData = new NodeData (icon, strLabel, strCode, index, port,
	    position, false);
	DefaultMutableTreeNode node = new DefaultMutableTreeNode(nodeData, allowsChildren);
	// buildTree passes consecutive indices from 0, so index equals the list size here and each
	// node sits at its netlist index.
	nodeList.add(index, node);
	return(node);
    }




// Builds the tree up

    private DefaultMutableTreeNode buildTree() throws IOException
    {

	// Each entry of netlist decodes to one netlist line: leading tabs give the depth, followed by a
	// tab-separated code and optional label. An empty decoded line ends the list. The first line
	// must be a depth-0 B8, B16, X16x16 or X32x16 and becomes the root.
	DefaultMutableTreeNode parent     = null;
	DefaultMutableTreeNode lastNode   = null;

	// Stores the last DefaultMutableTreeNode for each depth:
	DefaultMutableTreeNode[] lastNodes = new DefaultMutableTreeNode[32];
	// Stores the current index for each depth:
	int[] depthIndex    = new int[32];

	int currentDepth = 0;
	int index        = -1;
	int currentIndex = 0;
	boolean isLeaf   = true;

	// nodeList is replaced even when the method then returns null.
	nodeList = new ArrayList(1024);

	if (appContext.netlist == null || appContext.netlist.isEmpty()) return null;

	try {
	    for (Iterator i = appContext.netlist.iterator(); i.hasNext();) {

		String rawLine = (String) i.next();
		String strLine;

		// Incremented before any check, so the first line has index 0.
		index++; // Netlist index

		if ((strLine = ByteText.stripTrailingControl(rawLine)).length() == 0) break;

		Scanner s = new Scanner(strLine).useDelimiter("\t+");

		String strCode;
		String strLabel;
		int depth;

		// We have to find the "depth" of each node, which is determined by
		// the number of tabs before.
		// We can then link the node to its parent via the lastNodes array
		if (s.hasNext()) strCode = s.next();
		else {
		    System.out.println ("Illegal netlist information");
		    s.close();
		    return null;
		}

		// Scanner skips the leading tabs, so the code's offset is the tab count. Two tabs, then
		// M1, a tab and a label, gives depth 2.
		depth = strLine.indexOf(strCode);
		if (s.hasNext()) strLabel = s.next();
		else {
		    // A line without a label gets " " for a monitor and "nc" otherwise. Only such lines
		    // change isLeaf, which keeps its value for later lines.
		    if (strCode.substring(0, 1).equals ("M")) {
		        strLabel = " ";
			isLeaf = true;
		    }
		    else {
			strLabel = "nc";
			isLeaf = false;
		    }
		}
		s.close();

		// If we're at depth 0, this is the root of the tree.
		if (depth == 0) {
		    if (strCode.equals("B8") || strCode.equals("B16") ||
			strCode.equals("X16x16") || strCode.equals("X32x16")) {
			if ((lastNode = addNode(strCode, strLabel, index, -1)) == null)
			    return null;
			lastNodes[0] = lastNode;
			depthIndex[0] = -1;
			parent = rootNode = lastNode;
		    }
		    else {
			System.out.println("Unknown broadcaster type");
			return null;
		    }
		}
		else {
		    // Are we getting deeper or shallower?
		    if (depth > currentDepth) {
			// Going deeper: the previous line becomes the parent, the sibling count of the depth
			// being left is saved, and counting restarts at 1.
			depthIndex[currentDepth] = currentIndex;
			currentIndex = 1;
			parent = lastNode;
			currentDepth = depth;
			lastNode = addNode (strCode, strLabel, index, 1);
			if (lastNode == null) return null;
		    }
		    else {
			if (depth < currentDepth) {
			    currentDepth = depth;
			    if (depth <= 0) {
				System.out.println("Wrong netlist information");
				return null;
			    }
			    // Going back up: the parent is the last node seen one level above, and sibling
			    // counting resumes from the value saved for this depth.
			    parent = lastNodes[currentDepth - 1];
			    currentIndex = depthIndex[depth] + 1;
			    if (parent != null) {
				lastNode = addNode (strCode, strLabel, index, currentIndex);
				if (lastNode == null) return null;
			    }
			    else {
				System.out.println("Wrong netlist information");
				return null;
			    }
			}
			// If we're still at the same depth, we just add the object
			else {
			    currentIndex++;
			    lastNode = addNode (strCode, strLabel, index, currentIndex);
			    if (lastNode == null) return null;
			    else if (isLeaf) {
				currentIndex = 0;
			    }
			}
		    }
		    // lastNodes[d] becomes the parent when a later line returns to depth d + 1.
		    lastNodes[currentDepth] = lastNode;
		    parent.add(lastNode);
		}
	    }
	    nodeList.trimToSize();
	}
	catch (Exception ex) {
	    // Any exception ends the build here and returns no tree, as a rejected line does. A depth
	    // of 32 or more, which overflows lastNodes, is one such case.
	    System.out.println(ex.getMessage());
	    return null;
	}
	return(rootNode);
    }



// Listens to the menu items:

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
	// selectedNode is set by showPopupMenu, so every item acts on the node last right-clicked.
	if (selectedNode == null) return;

	NodeData nodeData = (NodeData) selectedNode.getUserObject();
	String   code  = nodeData.getCode();
	int      index = nodeData.getNodeIndex();
        
        if (ev.getSource() == propertiesItem) {
	    if (code.substring(0, 1).equals("M") && monitorDialog == null) {
	    	// Each dialog field is cleared once show returns, so its null check only blocks a
	    	// second dialog while this call is still running.
	    	monitorDialog = new MonitorDialog(frame, this, index);
		monitorDialog.setLocationRelativeTo(frame);
		// The wait sleeps on the thread delivering the menu event, normally the Swing event
		// thread. The flag must therefore be set by the dialog's constructor or by another thread.
		int timeout = 0;
		try {
		// Waits up to about two seconds for the device values to arrive.
		    while (!monitorDialog.ready && timeout++ < 200) {
			java.lang.Thread.sleep(10);
		    }
		}
		catch (Exception ex) {}
		if (timeout >= 200)
		JOptionPane.showMessageDialog(frame,
		   "<html>Could not retrieve the <b>monitor</b> information.\n You should check that the receiver is powered on and connected.",
		   "Connection Error", JOptionPane.WARNING_MESSAGE);
		else
		    DSNetApp.getApplication().show(monitorDialog);
		monitorDialog = null;
            }
	    else if (code.equals("R2") && receiverDialog == null) {
	    	receiverDialog = new ReceiverDialog(frame, this, index);
		receiverDialog.setLocationRelativeTo(frame);
		int timeout = 0;
		try {
		// Waits up to about two seconds for the device values to arrive.
		    while (!receiverDialog.loaded && timeout++ < 200) {
			java.lang.Thread.sleep(10);
		    }
		}
		catch (Exception ex) {}
		if (timeout >= 200)
		JOptionPane.showMessageDialog(frame,
		    "<html>Could not retrieve the <b>receiver</b> information.\n You should check that the receiver is powered on and connected.",
		    "Connection Error", JOptionPane.WARNING_MESSAGE);
		else
		    DSNetApp.getApplication().show(receiverDialog);
		receiverDialog = null;
            }
	    else if (code.equals("R2SH") && receiverShDialog == null) {
	    	receiverShDialog = new ReceiverSettingsDialog(frame, this, index);
		receiverShDialog.setLocationRelativeTo(frame);
		int timeout = 0;
		try {
		// Waits up to about two seconds for the device values to arrive.
		    while (!receiverShDialog.loaded && timeout++ < 200) {
			java.lang.Thread.sleep(10);
		    }
		}
		catch (Exception ex) {}
		if (timeout >= 200)
		JOptionPane.showMessageDialog(frame,
		    "<html>Could not retrieve the <b>receiver</b> information.\n You should check that the receiver is powered on and connected.",
		    "Connection Error", JOptionPane.WARNING_MESSAGE);
		else
		    DSNetApp.getApplication().show(receiverShDialog);
		receiverShDialog = null;
            }
            else if (code.substring(0, 1).equals("S") && splitterDialog == null) {
                splitterDialog = new SplitterBoxDialog(frame, this, index);
	    	splitterDialog.setLocationRelativeTo(frame);
		int timeout = 0;
		try {
		// Waits up to about two seconds for the device values to arrive.
		    while (!splitterDialog.ready && timeout++ < 200) {
			java.lang.Thread.sleep(10);
		    }
		}
		catch (Exception ex) {}
		if (timeout >= 200)
		JOptionPane.showMessageDialog(frame,
		    "<html>Could not retrieve the <b>splitter</b> information.\n You should check that the splitter is powered on and connected.",
		    "Connection Error", JOptionPane.WARNING_MESSAGE);
		else
                    DSNetApp.getApplication().show(splitterDialog);
                splitterDialog = null;
            }
            else if (code.substring(0, 1).equals("B") && broadcasterDialog == null) {
                broadcasterDialog = new BroadcasterBox(frame, this);
            	broadcasterDialog.setLocationRelativeTo(frame);
            	DSNetApp.getApplication().show(broadcasterDialog);
                broadcasterDialog = null;
            }
            else if (code.substring(0, 1).equals("X") && exchangeDialog == null) {
                exchangeDialog = new SwitchDialog(frame, this);
            	exchangeDialog.setLocationRelativeTo(frame);
            	DSNetApp.getApplication().show(exchangeDialog);
                exchangeDialog = null;
	    }
            else
                System.out.println("Unknown Device");
        }
        else if (ev.getSource() == viewMatrixItem) {
            // The matrix view always receives the root's data, not the selected node's.
            matrixDialog = new MatrixDialog(frame, this, (NodeData)
                ((DefaultMutableTreeNode) nodeList.get(0)).getUserObject());
            matrixDialog.setLocationRelativeTo(frame);
            DSNetApp.getApplication().show(matrixDialog);
            matrixDialog = null;
        }

        else if (ev.getSource() == addMonitorItem) {
            String newName;
            if ((newName = new NodeNameDialog(frame, nodeData.toString(), "Add Monitor").getResult()) == null)
		return;
	    int port;
	    // Only monitor slots on port 1 or 2 are handled. index - port is then the receiver's
	    // netlist index; for example, slot 12 on port 2 sends receiver 10.
	    if ((port = nodeData.getPort()) != 1 && port != 2) return;
	    appContext.connection.sendHeaderAndText(82, index - port, port, newName);
        }
        else if (ev.getSource() == deleteItem) {
	    // Only Yes continues; No, Cancel or closing the dialog returns.
	    if (JOptionPane.showConfirmDialog(frame, "Do you really want to delete "
		+ nodeData.toString() + " ?") != JOptionPane.YES_OPTION) return;
	    int port;
	    if ((port = nodeData.getPort()) != 1 && port != 2) return;
	    // Command 83 followed by the two low bytes of each value
	    byte[] packet = new byte[5];
	    packet[0] = 83;
	    System.arraycopy(ByteText.toBytes(index - port), 2, packet, 1, 2);
	    System.arraycopy(ByteText.toBytes(port), 2, packet, 3, 2);
	    appContext.connection.sendBytes(packet);
	}
	else if (ev.getSource() == changeLabelItem) {
	    String newName;
            if ((newName = new NodeNameDialog(frame, nodeData.toString(), "Change Label").getResult()) == null)
		return;
	    int port = 0;
	    // Non-monitors send their own index with port 0. Monitors send their receiver index and
	    // port, as in Add Monitor.
	    if (code.substring(0, 1).equals("M") &&
		(port = nodeData.getPort()) != 1 && port != 2) return;
	    appContext.connection.sendHeaderAndText(84, index - port, port, newName);
	}
	else if (ev.getSource() == testConnectionItem) {
	    appContext.connection.sendIntPair(39, index);
	}
	else if (ev.getSource() == enablePortItem) {
	    int splitter = ((NodeData) ((DefaultMutableTreeNode) selectedNode.getParent()).getUserObject()).getNodeIndex();
	    // position is the sibling position from buildTree, so the first child under the parent
	    // maps to port 0.
	    int port     = nodeData.getPosition() - 1;
	    appContext.connection.sendIntTriple(88, splitter, port);
	}
    }



}
