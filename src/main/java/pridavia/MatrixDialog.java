/*
 * Modal matrix view for a node whose code is X16x16 or X32x16. The constructor sizes the grid from
 * that code and marks which of the first 16 children of the network root are in use. It then
 * registers itself on the network panel and sends command 0x59. buildView is run later with the
 * returned status bytes. It stacks three panels of the same size (grid, routes, mouse overlay)
 * above the Save and Close buttons, and each panel gets this dialog.
 */
package pridavia;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Shape;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.tree.DefaultMutableTreeNode;

public final class MatrixDialog
        extends JDialog {

    private JButton closeButton;
    private JButton saveButton;

    public NetworkPanel networkPanel;
    public DSNetView mainFrame;
    private MatrixPanel gridPanel;
    public CellGridPanel routePanel;
    private MatrixMousePanel mousePanel;

    private JLayeredPane layeredPane;
    /**
     * Only a default; the constructor sets 40 for 16 channels and 30 for 32 channels.
     */
    public int cellSize = 40;
    /**
     * Grid width without the 70-pixel margin added in buildView: 50 + 16*40 = 690, or 50 + 32*30 =
     * 1010.
     */
    public int matrixWidth;
    public GridCell cells[][];
    public Shape shapes[];
    private int channelCount;
    /**
     * Always 16 entries whatever channelCount is; false where that child's code is "Rien".
     */
    public boolean inputUsed[];
    public byte statusBytes[];

    public MatrixDialog(DSNetView parent, NetworkPanel networkPanel, NodeData node) {
        // The second argument makes the dialog modal.
        super(parent, true);
        mainFrame = parent;
        this.networkPanel = networkPanel;

        closeButton = new JButton();
        saveButton = new JButton();

        closeButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        closeButton.setText(bundle.getString("MatrixBox.closeButton.text"));
        closeButton.setName("closeButton");
        closeButton.setPreferredSize(new Dimension(75, 25));
        closeButton.addActionListener(new MatrixCloseAction(this));

        saveButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        saveButton.setText(bundle.getString("MatrixBox.saveButton.text"));
        saveButton.setName("saveButton");
        saveButton.setPreferredSize(new Dimension(75, 25));
        saveButton.addActionListener(new MatrixSaveAction(this));

        setTitle(bundle.getString("MatrixBox.title"));
        setAlwaysOnTop(true);
        setName("MatrixView");

        // This empty-gap GroupLayout holds the content pane only until buildView replaces it with
        // a GridBagLayout.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 406, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 304, Short.MAX_VALUE)
        );

        layeredPane = new JLayeredPane();
        layeredPane.setOpaque(false);
        if (node.getCode().equals("X16x16")) {
            channelCount = 16;
            cellSize = 40;
            setTitle("AVSwitch 16x16 Matrix");
        } else if (node.getCode().equals("X32x16")) {
            channelCount = 32;
            cellSize = 30;
            setTitle("AVSwitch 32x16 Matrix");
        } else {
            // For any other code, channelCount stays 0, cells and inputUsed stay null, the dialog
            // is not registered and no request is sent.
            return;
        }
        matrixWidth = 50 + channelCount * cellSize;

        cells = new GridCell[5][channelCount];
        inputUsed = new boolean[16];
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) networkPanel.nodeList.get(0);
        // Reads exactly 16 children, so the root must have at least 16, or getChildAt throws.
        for (int i = 0; i < 16; i++) {
            NodeData input = (NodeData) (
                    (DefaultMutableTreeNode) root.getChildAt(i)).getUserObject();
            if (input.getCode().equals("Rien")) {
                inputUsed[i] = false;
            } else {
                inputUsed[i] = true;
            }
        }
        networkPanel.matrixDialog = this;
        // The dialog is registered before the 0x59 request goes out, so it can already be reached
        // when the reply is handled.
        networkPanel.appContext.connection.sendCommand(0x59);
    }

    final void buildView(byte[] status) {
        // The array is kept by reference, not copied.
        statusBytes = status;
        // Example: 16 channels at 40 px give 50 + 640 + 70 = 760 wide, and 32 at 30 px give 1080.
        // The height is fixed at 640.
        int panelwidth = 50 + channelCount * cellSize + 70;
        layeredPane.setPreferredSize(new Dimension(panelwidth, 640));
        gridPanel = new MatrixPanel(this, channelCount);
        gridPanel.setBounds(0, 0, panelwidth, 640);
        routePanel = new CellGridPanel(this);
        routePanel.setBounds(0, 0, panelwidth, 640);
        mousePanel = new MatrixMousePanel(this, channelCount);
        mousePanel.setBounds(0, 0, panelwidth, 640);

        gridPanel.setBackground(Color.WHITE);
        // All three panels share the same bounds. Higher layers draw over lower ones, so
        // mousePanel sits above the routes and the grid.
        layeredPane.add(gridPanel, new Integer(0));
        layeredPane.add(routePanel, new Integer(1));
        layeredPane.add(mousePanel, new Integer(2));

        Container container = getContentPane();
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        container.setLayout(gridbaglayout);

        gridbagconstraints.weightx = 2.0;
        // REMAINDER ends the row, so the layered pane fills the first row alone. Below it, Save
        // (RELATIVE) and Close (REMAINDER) share the second row.
        gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbagconstraints.insets = new Insets(12, 12, 12, 12);
        gridbaglayout.setConstraints(layeredPane, gridbagconstraints);
        container.add(layeredPane);
        gridbagconstraints.weightx = 1.0;
        gridbagconstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridbaglayout.setConstraints(saveButton, gridbagconstraints);
        container.add(saveButton);
        gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbaglayout.setConstraints(closeButton, gridbagconstraints);
        container.add(closeButton);
        // Sizes the dialog to the preferred sizes of the layered pane and buttons plus their
        // 12-pixel insets.
        pack();

        container.setVisible(true);
    }
}
