package pridavia;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Locale;

import javax.swing.JPanel;

public final class CellGridPanel extends JPanel {

   private boolean ready = false;
   private MatrixDialog matrix;
   private int rowCount;
   private GridCell[][] cells;

   public CellGridPanel(MatrixDialog matrix) {
      super();

      this.matrix = matrix;
      // The array is shared with the matrix, so loadCells writes into the matrix's own grid.
      this.cells = matrix.cells;
      this.rowCount = 16;

      this.setName("Form");
      this.setOpaque(false);
      // A null layout means children are not laid out by a layout manager.
      this.setLayout(null);
      this.matrix.routePanel = this;
      this.matrix.networkPanel.appContext.connection.sendCommand(0x6a /* 106 */);
   }

   public final void paintComponent(Graphics g) {
      // Nothing, not even the background, is painted until loadCells has run once.
      if (!this.ready)
         return;

      super.paintComponent(g);

      Graphics2D g2 = (Graphics2D) g;
      FontMetrics fm;

      g2.setStroke(new BasicStroke(3.0f));

      Font font = new Font("Dialog", Font.BOLD, 12);
      g2.setFont(font);
      fm = g2.getFontMetrics(font);

      // Only the first 16 rows are drawn, each as five shapes; shape 2 (the dot) is filled and the
      // others are outlined.
      for (int shapeIndex = 0; shapeIndex < 5; ++shapeIndex) {
         for (int row = 0; row < this.rowCount; ++row) {
            GridCell cell = this.cells[shapeIndex][row];
            if (cell == null)
               continue;

            Shape shape = cell.getShape();

            g2.setPaint(cell.getPaint());
            if (shapeIndex == 2) g2.fill(shape);
            else g2.draw(shape);

            if (shapeIndex == 3) {
               // Shown one-based and centred on the cell. A value of 0 gives "01", 9 gives "10".
               String columnLabel = String.format(Locale.US, "%02d", cell.getIndex() + 1);
               int xstring = cell.getX() - fm.stringWidth(columnLabel) / 2;
               int ystring = 100;

               g2.drawString(columnLabel, xstring, ystring);
            }

            if (shapeIndex == 4) {
               String rowLabel = String.format(Locale.US, "%02d", row + 1);
               int xstring = matrix.matrixWidth + 6;
               // Vertically centred on the cell using half the ascent. Row index 15 gives "16".
               int ystring = cell.getY() + fm.getAscent() / 2;

               g2.drawString(rowLabel, xstring, ystring);
            }
         }
      }
   }

   public final void loadCells(byte[] data) {
      // One byte per row. data.length must not exceed the second dimension of matrix.cells. Rows
      // past data.length keep their previous cells.
      for (int row = 0; row < data.length; ++row) {
         int b = data[row] & 255;

         // Bit 64 marks the row as routed; the low five bits give its column. Example: 0x45 routes
         // the row to column 5, while 0x3F clears it.
         if ((b & 64) == 0) {
            this.cells[0][row] = null;
            this.cells[1][row] = null;
            this.cells[2][row] = null;
            this.cells[3][row] = null;
            this.cells[4][row] = null;
         } else {
            int column = b & 31;

            for (int shapeIndex = 0; shapeIndex < 5; shapeIndex++)
               this.cells[shapeIndex][row] = new GridCell(this.matrix, row, column, shapeIndex + 1);
         }
      }

      this.ready = true;
      this.repaint();
   }
}
