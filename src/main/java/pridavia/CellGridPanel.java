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
   private int columnCount;
   private GridCell[][] cells;

   public CellGridPanel(MatrixDialog matrix) {
      super();

      this.matrix = matrix;
      // The array is shared with the matrix, so loadCells writes into the matrix's own grid.
      this.cells = matrix.cells;
      this.columnCount = 16;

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
      BasicStroke focus;

      focus = new BasicStroke(3.0f);
      g2.setStroke(focus);

      Font f1 = new Font("Dialog", Font.BOLD, 12);
      g2.setFont(f1);
      fm = g2.getFontMetrics(f1);

      // Only the first 16 columns of rows 0 to 4 are drawn. Row 2 is filled and the other rows are
      // outlined.
      for (int y = 0; y < 5; ++y) {
         for (int x = 0; x < this.columnCount; ++x) {
            GridCell cell = this.cells[y][x];
            if (cell == null)
               continue;

            Shape shape = cell.getShape();

            g2.setPaint(cell.getPaint());
            if (y == 2) g2.fill(shape);
            else g2.draw(shape);

            if (y == 3) {
               int i = cell.getIndex();
               // Shown one-based and centred on the cell. A value of 0 gives "01", 9 gives "10".
               String s = String.format(Locale.US, "%02d", i + 1);
               int j1 = fm.stringWidth(s);
               int xstring = cell.getX() - j1 / 2;
               int ystring = 100;

               g2.drawString(s, xstring, ystring);
            }

            if (y == 4) {
               String folder = String.format(Locale.US, "%02d", x + 1);
               int i1 = fm.getAscent();
               int xstring = matrix.matrixWidth + 6;
               // Vertically centred on the cell using half the ascent. Column index 15 gives "16".
               int ystring = cell.getY() + i1 / 2;

               g2.drawString(folder, xstring, ystring);
            }
         }
      }
   }

   public final void loadCells(byte[] data) {
      // One byte per column. data.length must not exceed the width of matrix.cells. Columns past
      // data.length keep their previous cells.
      for (int i = 0; i < data.length; ++i) {
         int b = data[i] & 255;

         // Bit 64 marks a column as present. Example: 0x45 keeps the column with s = 5, while 0x3F
         // clears it.
         if ((b & 64) == 0) {
            this.cells[0][i] = null;
            this.cells[1][i] = null;
            this.cells[2][i] = null;
            this.cells[3][i] = null;
            this.cells[4][i] = null;
         } else {
            int s = b & 31;

            for (int y = 0; y < 5; y++)
               this.cells[y][i] = new GridCell(this.matrix, i, s, y + 1);
         }
      }

      this.ready = true;
      this.repaint();
   }
}
