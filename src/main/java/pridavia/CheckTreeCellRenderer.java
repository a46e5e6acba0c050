package pridavia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

/**
 *
 * Renders checkboxes in the tree.
 */
public final class CheckTreeCellRenderer extends JPanel implements TreeCellRenderer {
    /**
     * One panel is reused for every row; each call clears its children, but checkbox and label state
     * it does not set carries over.
     */
    private JCheckBox checkBox;
    private TreeCellRenderer delegate;
    
    private ImageIcon rj45Icon;
    private ImageIcon rj45RedIcon;
    private JLabel label;
    private DecimalFormat numberFormat;
    
    //<editor-fold defaultstate="collapsed" desc=" EXPLANATION ">
    /**
     * Construct a CheckTreeCellRenderer given a TreeCellRenderer
     * @param delegate The delegate TreeCellRenderer
     */
//</editor-fold>
    public CheckTreeCellRenderer(TreeCellRenderer delegate) {
        rj45Icon = new ImageIcon(getClass().getResource("/pridavia/resources/RJ45.gif"));
        rj45RedIcon = new ImageIcon(getClass().getResource("/pridavia/resources/RJ45red.gif"));
        label = new JLabel();
        // Pads positions to at least two digits: 7 gives "07", 123 gives "123".
        numberFormat = new DecimalFormat("##00");
        // Not opaque, so the tree's background shows through around the checkbox and label.
        setOpaque(false);
        this.delegate = delegate;
        checkBox = new JCheckBox("");
        checkBox.setOpaque(false);
        setLayout(new BorderLayout());
    }

    //<editor-fold defaultstate="collapsed" desc=" EXPLANATION ">
    /**
     * Implemented to handle cell rendering
     */
//</editor-fold>
    public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        TreeSelectionModel selection;
        NodeInfo nodeInfo;
        // With no delegate, the panel is returned with whatever the previous call left in it.
        if (delegate == null)
            return this;
        // Clears the previous row's children before adding this row's.
        removeAll();
        // The delegate is always told the row is unselected, so selection shows only through the
        // checkbox or icon.
        Component c = delegate.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, hasFocus);
        if (leaf) {
            add(checkBox, BorderLayout.WEST);
            if ((selection = tree.getSelectionModel()) instanceof TreeSelectionIndex) {
                checkBox.setEnabled(true);
                // 0 unchecked, 1 checked, 2 unchecked and disabled, 3 checked and disabled; any
                // other value keeps the previous row's checkbox state.
                switch (((TreeSelectionIndex)selection).indexOfPath(tree.getPathForRow(row))) {
                case 0:
                    checkBox.setSelected(false);
                    break;
                case 1:
                    checkBox.setSelected(true);
                    break;
                case 2:
                    checkBox.setSelected(false);
                    checkBox.setEnabled(false);
                    break;
                case 3:
                    checkBox.setSelected(true);
                    checkBox.setEnabled(false);
                    break;
                }
            }
            else {
                checkBox.setSelected(selected);
                checkBox.setEnabled(true);
            }
        }
        else if (!(nodeInfo = ((NodeInfo)((DefaultMutableTreeNode)value).getUserObject())).getText().substring(0, 1).equals("B")) {
            if (nodeInfo.isSelected()) 
                label.setIcon(rj45RedIcon);
            else
                label.setIcon(rj45Icon);
            label.setText(numberFormat.format(nodeInfo.getPosition()));
            label.setFont(new Font("Dialog 10", Font.PLAIN, 10));
            label.setHorizontalTextPosition(SwingConstants.LEFT);
            add(label, BorderLayout.WEST);
        }
        if (c != null) {
            // Added with no constraint, so the delegate's component fills the centre.
            add(c);
        }
        return this;
    }

    //<editor-fold defaultstate="collapsed" desc=" EXPLANATION ">
    /**
     * Set the delegate TreeCellRenderer
     * @param r The delegate TreeCellRenderer to use for rendering nodes
     */
//</editor-fold>
    public final void setDelegate(TreeCellRenderer r) {
        this.delegate = r;
    }

    //<editor-fold defaultstate="collapsed" desc=" EXPLANATION ">
    /**
     * Return the delegate TreeCellRenderer
     */
//</editor-fold>
    public final TreeCellRenderer getDelegate() {
        return this.delegate;
    }

}
