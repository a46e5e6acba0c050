package pridavia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LinearGradientPaint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * {@code MatrixPanel} extends {@code JPanel} and draws the matrix grid of
 * numbered columns and rows.
 * 
 */
public final class MatrixPanel extends JPanel {
	private int columns;
	private int rows;
	private MatrixDialog matrix;
	private Color[] gradientColors;
	private LinearGradientPaint gradient;
	private Color lineColor;
	private Color textColor;
	private float[] fractions;
	private ImageIcon icon;
	private Image iconImage;
	private int iconHeight;
	private int iconWidth;

	/**
	 * The row count is fixed at 16, and the matrix's shapes array is replaced with one slot per
	 * column.
	 */
	public MatrixPanel(MatrixDialog matrix, int columnCount) {
		this.gradientColors = new Color[]{new Color(160, 255, 255), new Color(120, 192, 192)};
		this.lineColor = new Color(190, 200, 225);
		this.textColor = Color.black;
		this.fractions = new float[]{0.0F, 1.0F};
		this.icon = new ImageIcon(this.getClass().getResource("/pridavia/resources/T.gif"));
		this.iconImage = this.icon.getImage();
		this.iconHeight = this.icon.getIconHeight();
		this.iconWidth = this.icon.getIconWidth();
		this.columns = columnCount;
		this.rows = 16;
		this.matrix = matrix;
		this.matrix.shapes = new Shape[columnCount];
		this.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		this.setName("MatrixBg");
		this.setLayout(null);
	}

	@Override
	public final void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		Graphics2D graphics2D;
		// Only 16 or 32 columns with 16 rows are drawn; any other size paints just the background.
		if (this.columns == 16 || this.columns == 32) {
			if (this.rows != 16) {
				return;
			}
		} else {
			return;
		}
		Font font;
		FontMetrics fontMetrics;
		int lineStartX;
		int lineStartY;
		int lineEndX;
		int diagramEdge;
		(graphics2D = (Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.setStroke(new BasicStroke(1.0F));
		graphics2D.setPaint(this.lineColor);
		fontMetrics = graphics2D.getFontMetrics(font = new Font("Dialog", Font.PLAIN, 12));
		graphics2D.setFont(font);
		// Columns start at x=50 and step by matrix.cellSize. Vertical lines run from y=120 to
		// 120+30*rows, which is 600 for 16 rows.
		lineStartX = 50;
		lineStartY = 120;
		lineEndX = 50;
		diagramEdge = 120 + 30 * this.rows;
		
		int lineEndY;
		int i = 0;
		
		// vertical column lines with their numbered headers
		while (i < this.columns) {
			String legendLabel;
			int arrowX;
			int arrowY;
			GridCell gridCell;
			graphics2D.setPaint(this.lineColor);
			graphics2D.drawLine(lineStartX, lineStartY, lineEndX, diagramEdge);
			gridCell = new GridCell(this.matrix, 0, i, 4);
			// matrix.statusBytes needs at least one entry per column. An empty column clears its hit area
			// so a shape from an earlier paint does not linger.
			if (this.matrix.statusBytes[i] > 0) {
				this.gradient = new LinearGradientPaint(gridCell.getStartPoint(), gridCell.getEndPoint(), 
						this.fractions, this.gradientColors);
				graphics2D.setPaint(this.gradient);
				graphics2D.fill(gridCell.getShape());
				arrowX = lineStartX - this.iconWidth / 2;
				arrowY = (int)gridCell.getEndPoint().getY() - this.iconHeight;
				graphics2D.drawImage(this.iconImage, arrowX, arrowY, null);
				// The hit area is a square 4*unit wide, anchored at the icon's top-left
				// corner.
				this.matrix.shapes[i] = new Rectangle(arrowX, arrowY, 4 * GridCell.unit, 4 * GridCell.unit);
			} else {
				this.matrix.shapes[i] = null;
			}
			graphics2D.setPaint(this.lineColor);
			graphics2D.draw(gridCell.getShape());
			// Labels read "01" to "32" and are centred on their column line at y=100.
			legendLabel = String.format(Locale.US, "%02d", i + 1);
			graphics2D.setPaint(this.textColor);
			graphics2D.drawString(legendLabel, lineStartX - fontMetrics.stringWidth(legendLabel) / 2, 100);
			// Start and end x advance together, which keeps each line vertical.
			lineEndX = lineStartX += this.matrix.cellSize;
			++i;
		}
		// horizontal row lines with their numbers on the right
		i = 50;
		diagramEdge = this.matrix.cellSize * this.columns + 50;
		lineEndY = lineStartY = 150;
		for (int j = 0; j < this.rows; ++j) {
			String monitorLabel;
			GridCell rowCell;
			graphics2D.setPaint(this.lineColor);
			graphics2D.drawLine(i, lineStartY, diagramEdge, lineEndY);
			rowCell = new GridCell(this.matrix, j, 0, 5);
			// matrix.inputUsed needs at least 16 entries, one per row.
			if (this.matrix.inputUsed[j]) {
				this.gradient = new LinearGradientPaint(rowCell.getStartPoint(), rowCell.getEndPoint(),
						this.fractions, this.gradientColors);
				graphics2D.setPaint(this.gradient);
				graphics2D.fill(rowCell.getShape());
			}
			graphics2D.setPaint(this.lineColor);
			graphics2D.draw(rowCell.getShape());
			monitorLabel = String.format(Locale.US, "%02d", j + 1);
			graphics2D.setPaint(this.textColor);
			// Row numbers sit 6px right of the line end and are shifted down by half the ascent to
			// centre them.
			graphics2D.drawString(monitorLabel, diagramEdge + 6, lineEndY + fontMetrics.getAscent() / 2);
			lineEndY = lineStartY += 30;
		}
	}
}
