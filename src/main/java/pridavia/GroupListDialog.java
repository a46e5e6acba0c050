/*
 * Modal dialog that lists the broadcaster's groups. The constructor stores the dialog in the
 * owner's groupsDialog field and sends command 128; each entry then arrives through addEntry. A
 * single click on a row selects, in the monitor panel's tree, the nodes whose indices that entry
 * holds. Delete sends a 17-byte envelope naming the selected group and drops the row at once.
 */
package pridavia;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class GroupListDialog extends JDialog {
    
    BroadcastConnection connection;
    DSNetView owner;
    JList groupList;
    /**
     * The list model behind groupList, kept in arrival order. addEntry appends to it and
     * deleteSelectedGroup removes from it.
     */
    DefaultListModel entries = new DefaultListModel();
    
    /** Creates new form GroupListDialog */
    public GroupListDialog(DSNetView parent) {
        super(parent, true);
        this.owner = parent;
        this.connection = owner.controller.connection;
        // Runs before the command goes out, so groupList and its model exist when entries are
        // added.
        initComponents();
        // Ask the broadcaster for its group list.
        owner.groupsDialog = this;
        connection.sendCommand(128);
    }
    
    /**
     * Appends at the end. DefaultListModel keeps duplicates, so the same group sent twice appears
     * as two rows.
     */
    public final void addEntry(LabeledValues entry) {
        entries.addElement(entry);
    }

    private JScrollPane scrollPane;
    private JButton closeButton;
    private JButton deleteButton;
    
    private void initComponents() {
        scrollPane = new JScrollPane();
        groupList = new JList();
        deleteButton = new JButton();
        closeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
        setTitle(bundle.getString("GroupListBox.title"));
        setName("Form");
        setResizable(false);

        scrollPane.setName("groupListJSP");

        groupList.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        groupList.setModel(entries);
        groupList.setName("groupList");
        // Clicks go to GroupListClickListener, which receives this dialog.
        groupList.addMouseListener(new GroupListClickListener(this));
        scrollPane.setViewportView(groupList);

        deleteButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        deleteButton.setText(bundle.getString("GroupListBox.delete.text"));
        deleteButton.setName("delete");
        deleteButton.addActionListener(new GroupListDeleteListener(this));

        closeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        closeButton.setText(bundle.getString("GroupListBox.close.text"));
        closeButton.setName("close");
        closeButton.addActionListener(new GroupListCloseListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(closeButton)))
                .addContainerGap())
        );

        // linkSize gives the Delete and Close buttons the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {closeButton, deleteButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton)
                    .addComponent(deleteButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    // A single click on a group selects its member nodes in the tree view.
    static void listClicked(GroupListDialog dialog, MouseEvent event) {
        // locationToIndex returns -1 for an empty list. A click below the last row maps to the
        // nearest row, not -1.
        int index = dialog.groupList.locationToIndex(event.getPoint());
        if (index < 0) {
            return;
        }
        LabeledValues entry;
        if ((entry = (LabeledValues) dialog.entries.getElementAt(index)) != null) {
            if (event.getClickCount() == 1) {
                NetworkPanel treeView = dialog.owner.controller.monitorPanel;
                // Each value is an index into treeView.nodeList. For values {0, 3}, items 0 and 3
                // are looked up and turned into paths. An index outside nodeList throws.
                int[] nodeIndices = entry.values;
                TreePath[] paths = new TreePath[nodeIndices.length];
                for (int i = 0; i < nodeIndices.length; i++) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeView.nodeList.get(nodeIndices[i]);
                    paths[i] = new TreePath(node.getPath());
                }
                // setSelectionPaths replaces any earlier tree selection rather than adding to it.
                treeView.tree.setSelectionPaths(paths);
            }
            event.getClickCount();
        }
    }

    // Sends a delete envelope for the selected group: 1 signature byte + 16 byte group name.
    static void deleteSelectedGroup(GroupListDialog dialog) {
        // Returns without sending when the list is empty or no row is selected.
        if (!dialog.entries.isEmpty()) {
            int selectedIndex = dialog.groupList.getSelectedIndex();
            if (selectedIndex < 0) {
                return;
            }
            LabeledValues entry;
            if ((entry = (LabeledValues) dialog.entries.getElementAt(selectedIndex)) != null) {
                byte[] envelope = new byte[17];
                // -126 is the signed byte whose unsigned value is 130; bytes 1–16 hold the group
                // label placed into a 16-byte field.
                envelope[0] = -126;
                System.arraycopy(HexUtil.toAsciiBytes(entry.label, 16), 0, envelope, 1, 16);
                dialog.connection.sendBytes(envelope);
                // The row is removed as soon as the envelope is sent, without waiting for any
                // answer.
                dialog.entries.removeElementAt(selectedIndex);
            }
        }
    }

}
