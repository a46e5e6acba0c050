/*
 * Renders every tree row with this one reusable label. The renderer callback copies in the node's
 * user-object text, its icon when the object is NodeData, and selection colours read from the look
 * and feel at construction. paint then fills only the text area with the background and outlines
 * it when the row is selected.
 */
package pridavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public final class TreeNodeRenderer extends JLabel implements TreeCellRenderer {
	private Color selectionForeground;
	private Color textForeground;
	private Color selectionBackground;
	private Color textBackground;
	private Color selectionBorderColor;
	private boolean selected;

	public TreeNodeRenderer() {
		this.selectionForeground = UIManager.getColor("Tree.selectionForeground");
		this.textForeground = UIManager.getColor("Tree.textForeground");
		this.selectionBackground = UIManager.getColor("Tree.selectionBackground");
		this.textBackground = UIManager.getColor("Tree.textBackground");
		this.selectionBorderColor = UIManager.getColor("Tree.selectionBorderColor");
		this.setOpaque(false);
	}
	
	@Override
	public final Component getTreeCellRendererComponent(JTree tree, 
			Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// value must be a DefaultMutableTreeNode with a non-null user object, or the cast or the
		// toString call throws.
		Object source = ((DefaultMutableTreeNode) value).getUserObject();
		this.setText(source.toString());
		if (source instanceof NodeData) {
			this.setIcon(((NodeData)source).getIcon());
		} else {
			this.setIcon(null);
		}
		this.setFont(tree.getFont());
		this.setForeground(selected ? this.selectionForeground : this.textForeground);
		this.setBackground(selected ? this.selectionBackground : this.textBackground);
		// Kept for paint, which runs later on this same label instance.
		this.selected = selected;
		return this;
	}

	@Override
	public final void paint(Graphics g) {
		int x = 0;
		Icon icon = this.getIcon();
		g.setColor(this.getBackground());
		// leave the icon area unpainted so only the text is highlighted
		if (icon != null && this.getText() != null) {
			// For example, a 16-pixel icon with a 4-pixel gap starts the fill at x=20.
			x = icon.getIconWidth() + this.getIconTextGap();
		}
		int width = this.getWidth();

		g.fillRect(x, 0, width - 1 - x, this.getHeight() - 1);
		if (this.selected) {
			g.setColor(this.selectionBorderColor);
			g.drawRect(x, 0, width - 1 - x, this.getHeight() - 1);
		}
		super.paint(g);
	}
}
