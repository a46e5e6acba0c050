/*
 * Transparent overlay on a MatrixDialog grid that tracks the grid point nearest the pointer and
 * acts on clicks. Mouse moves set selectedColumn and selectedRow, or clear both to -1, and then
 * repaint, so paintComponent draws a red marker around the chosen point. A click in the header
 * band opens a TransmitterDialog for the column whose header shape holds the point. A click below
 * the header sends the selected point over the app connection.
 */
package pridavia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public final class MatrixMousePanel extends JPanel
{
	MatrixDialog matrix;
	private boolean enabled = true;
	int cellWidth, cellHeight;
	int gridLeft, gridTop, gridRight, gridBottom, headerHeight;
	int columnCount;
	/**
	 * -1 in either field means no point is selected; paintComponent and formMouseClicked both
	 * check for it.
	 */
	int selectedColumn = -1, selectedRow = -1;

	public MatrixMousePanel(final MatrixDialog matrix, final int columnCount)
	{
		super();
		this.matrix = matrix;
		cellWidth = matrix.cellSize;
		cellHeight = 30;
		headerHeight = 120;
		gridLeft = 50;
		gridTop = headerHeight + cellHeight;

		// Points sit on grid lines, so columnCount points span columnCount - 1 cells. With
		// columnCount 5 and cellWidth 40, gridRight is 50 + 160 = 210.
		gridRight = gridLeft + (cellWidth * (columnCount - 1));
		// Fifteen cell heights below gridTop, so row points run from 0 to 15.
		gridBottom = gridTop + (cellHeight * 15);
		this.columnCount = columnCount;

		initComponents();
	}

	private void initComponents()
	{

		setName("Matrix Mouse Support");
		setOpaque(false);
		setVerifyInputWhenFocusTarget(false);
		addMouseListener(new MatrixMouseListener(this));
		addMouseMotionListener(new MatrixMotionListener(this));

		setLayout(null);
	}

	@Override
	public final void paintComponent(final Graphics g)
	{
		if(!enabled)
		{
			return;
		}

		super.paintComponent(g);
		if(selectedColumn < 0 || selectedRow < 0)
		{
			return;
		}
		final Graphics2D g2D = (Graphics2D)g;
		g2D.setStroke(new BasicStroke(3.0f));
		g2D.setPaint(Color.red);

		// Five shapes are built for the same point, with 1 to 5 as the last GridCell argument;
		// only the third is filled.
		for(int i = 0; i < 5; ++i)
		{
			if(i == 2)
			{
				g2D.fill(new GridCell(matrix, selectedRow, selectedColumn, i + 1).getShape());
			}
			else
			{
				g2D.draw(new GridCell(matrix, selectedRow, selectedColumn, i + 1).getShape());
			}
		}
	}

	void formMouseClicked(final MouseEvent evt)
	{
		final double x = evt.getX();
		final double y = evt.getY();
		if(y < headerHeight)
		{
			// a click on a header opens the dialog of that column
			if(matrix.networkPanel.connectionDialog == null)
			{
				for(int i = 0; i < columnCount; ++i)
				{
					// The first column whose header shape contains the point wins; null shapes are
					// skipped.
					if(matrix.shapes[i] != null && matrix.shapes[i].contains(x, y))
					{
						matrix.networkPanel.connectionDialog = new TransmitterDialog(matrix.mainFrame, matrix.networkPanel, i);
						matrix.networkPanel.connectionDialog.setBounds(evt.getXOnScreen(), evt.getYOnScreen(), 100, 100);
						DSNetApp.getApplication().show(matrix.networkPanel.connectionDialog);
						// connectionDialog is non-null only while show runs, and the null check above
						// keeps a second dialog from opening meanwhile.
						matrix.networkPanel.connectionDialog = null;
						return;
					}
				}
			}
		}
		else if(selectedColumn >= 0 && selectedRow >= 0)
		{
			// Byte 105 followed by the column and row, each cast to a byte.
			matrix.networkPanel.appContext.connection.sendBytes(new byte[] {105, (byte)selectedColumn, (byte)selectedRow});
		}
	}

	void formMouseMoved(final MouseEvent evt)
	{
		final int x = evt.getX();
		final int y = evt.getY();
		selectedColumn = -1;
		selectedRow = -1;
		// The accepted box reaches 10 pixels past the outer grid lines on each side, so points on
		// the edges can be picked.
		if(x > gridLeft - 10 && x < gridRight + 10 && y > gridTop - 10 && y < gridBottom + 10)
		{
			// The shift by one cell keeps both divided values positive, so integer division rounds
			// down. With cellWidth 40 and gridLeft 50, x 93 gives shiftedX 83. Then 93/40 = 2 and
			// 1 + 73/40 = 2 agree, so column 1 (at x 90) is chosen. x 110 gives 2 against 3, so
			// nothing is selected.
			final int shiftedX = x + (cellWidth - gridLeft);
			final int shiftedY = y + (cellHeight - gridTop);
			selectedColumn = (shiftedX + 10) / cellWidth;
			selectedRow = (shiftedY + 10) / cellHeight;
			// select the grid point only when the pointer lies within 10 pixels of it
			if(selectedColumn == 1 + (shiftedX - 10) / cellWidth && selectedRow == 1 + (shiftedY - 10) / cellHeight)
			{
				selectedColumn--;
				selectedRow--;
			}
			else
			{
				selectedColumn = -1;
				selectedRow = -1;
			}
		}
		// Repaints on every move, even when the selection has not changed.
		repaint();
	}

}
