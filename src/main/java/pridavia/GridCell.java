package pridavia;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A GridCell represents an object in the grid structure
 */
public final class GridCell {
    private Shape shape;
    private Paint paint;

    private int x;
    private int y;
    private int index;
    private Point2D startPoint;
    private Point2D endPoint;

    // Size unit of the drawn polygons
    public static int unit = 10; 

    private Color barBlue = new Color(0, 83, 255);
    private Color barDarkBlue = new Color(0, 51, 153);

    private Color skinLight = new Color(250, 200, 152);
    private Color skinDark = new Color(179, 85, 9);

    private Color leafGreen = new Color(87, 178, 86);
    private Color leafDarkGreen = new Color(44, 98, 42);

    private Color[] blueGradient = { barDarkBlue, barBlue };
    private Color[] skinGradient = { skinLight, skinDark };
    private Color[] greenGradient = { leafGreen, leafDarkGreen };

    /**
     * The cell's position is determined by the cell coordinates in the grid
     */
    public GridCell(MatrixDialog matrix, int row, int column, int type) {
        index = column;
        int top = 120;
        int ymax = 0;

        // With cellSize 40, column 2 and row 0 the cell sits at (130, 150). The ymax values below
        // always equal y.
        x = 50 + column * matrix.cellSize;
        y = top + (row + 1) * 30;

        // Types outside 1 to 5 leave shape, paint and both points null.
        switch (type) {
            case 1: // vertical line
                ymax = top + (row + 1) * 30;
                shape = new Line2D.Double(x, top, x, ymax);

                startPoint = new Point2D.Float(x, top);
                endPoint = new Point2D.Float(x, ymax);

                float fractions[] = { 0.0f, 1.0f };

                // LinearGradientPaint throws when start and end coincide. Here that happens when
                // row is -1, since ymax then equals top.
                paint = new LinearGradientPaint(startPoint, endPoint, fractions, blueGradient);
                break;

            case 2: // horizontal line
                ymax = top + (row + 1) * 30;
                shape = new Line2D.Double(x, ymax, matrix.matrixWidth, ymax);

                startPoint = new Point2D.Float(x, ymax);
                endPoint = new Point2D.Float(matrix.matrixWidth, ymax);

                float fractions2[] = { 0.0f, 1.0f };

                // This throws in the same way when x equals matrix.matrixWidth.
                paint = new LinearGradientPaint(startPoint, endPoint, fractions2, skinGradient);
                break;

            case 3: // dot
                ymax = top + (row + 1) * 30;
                // The 12-wide circle centred on (x, ymax) matches the radius-6 gradient below.
                // Dots leave both points null.
                shape = new Ellipse2D.Double(x - 6, ymax - 6, 12, 12);

                Point2D center = new Point2D.Float(x, ymax);

                float fractions3[] = { 0.0f, 1.0f };

                paint = new RadialGradientPaint(center, 6, fractions3, greenGradient);
                break;

            case 4: // pointer above the top line
                top = 120;
                int xPoints[] = { x, x + unit, x + unit, x - unit, x - unit };
                // The tip is at (x, 120) and the body is 2 units wide, rising 4 units above it.
                // With unit 10 it spans y 80 to 120.
                int yPoints[] = { top, top - unit, top - 4 * unit, top - 4 * unit, top - unit };

                shape = new Polygon(xPoints, yPoints, 5);
                paint = barDarkBlue;

                startPoint = new Point2D.Float(x, top);
                endPoint = new Point2D.Float(x, top - 4 * unit);
                break;

            case 5: // arrow at the right edge
                ymax = top + (row + 1) * 30;

                int arrowX = matrix.matrixWidth;
                // The arrow runs 4 units right of matrixWidth and is 2 units tall. unit is read
                // here, so changing it affects only later cells.
                int xBody[] = { arrowX, arrowX + 3 * unit, arrowX + 4 * unit, arrowX + 3 * unit, arrowX };
                int yBody[] = { ymax - unit, ymax - unit, ymax, ymax + unit, ymax + unit };

                shape = new Polygon(xBody, yBody, 5);
                paint = skinDark;

                startPoint = new Point2D.Float(arrowX, ymax);
                endPoint = new Point2D.Float(arrowX + 4 * unit, ymax);
                break;
        }
    }

    /**
     * Getters for the shape and paint objects
     */
    public final Shape getShape() {
	return shape;
    }

    public final Paint getPaint() {
	return paint;
    }

    public final int getX() {
	return x;
    }

    public final int getY() {
	return y;
    }

    public final int getIndex() {
	return index;
    }

    public final Point2D getStartPoint() {
	return startPoint;
    }

    public final Point2D getEndPoint() {
	return endPoint;
    }
}
