package app.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * A table layout that places the rows of cells of a cell grid
 * below each other.
 */
class TableLayout implements LayoutManager {

	/*
	 * Specified by LayoutManager interface. Does nothing.  
	 * @see java.awt.LayoutManager#addLayoutComponent(java.lang.String, java.awt.Component)
	 */
	public void addLayoutComponent(String name, Component comp) {
		// Nothing to do
	}

	/*
	 * Specified by LayoutManager interface. Does nothing.  
	 * @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component)
	 */
	public void removeLayoutComponent(Component comp) {
		/* Nothing to do */
	}

	/*
	 * Specified by LayoutManager interface.  
	 * @see java.awt.LayoutManager#minimumLayoutSize(java.awt.Container)
	 */
	public Dimension minimumLayoutSize(Container parent) {
		// The minimum size is the same as the preferred size, so the grid never reports that it
		// can shrink below its cells' preferred sizes.
		return preferredLayoutSize(parent);
	}

	/*
	 * Specified by LayoutManager interface.  
	 * @see java.awt.LayoutManager#preferredLayoutSize(java.awt.Container)
	 */
	public Dimension preferredLayoutSize(Container parent) {
		int maxwidth = 0;
		int maxheight = 0;
		/*
		 * Get all cells; the width is the widest row and
		 * the height is the sum of all row heights.
		 */
		CellGrid table = (CellGrid) parent;
		// The parent must be a CellGrid; any other container causes a ClassCastException.
		Cell[][] cells = table.getCells();
		int rows = cells.length;
		if (rows > 0)
		{
			int columns;
			int i, j, width, height;
			for (i = 0; i < rows; i++)
			{
				columns = cells[i].length;
				// An empty row adds neither width nor height.
				if (columns > 0)
				{
					/*
					 * The row width is the sum of all column widths,
					 * the row height is the tallest of all columns.  
					 */
					width = height = 0;
					for (j = 0; j < columns; j++)
					{
						Dimension d = cells[i][j].getPreferredSize();
						width += d.width;
						if (d.height > height)
							height = d.height;
					}
					if (width > maxwidth)
						maxwidth = width;
					// Rows stack vertically, so their heights add up: rows of height 20 and 15
					// give 35.
					maxheight += height;
				}
			}
		}
		return new Dimension(maxwidth, maxheight);
	}

	/*
	 * Specified by LayoutManager interface. This method does the actual layouting.  
	 * @see java.awt.LayoutManager#layoutContainer(java.awt.Container)
	 */
	public void layoutContainer(Container parent) {
		/*
		 * Get all cells and place them row by row.
		 */
		CellGrid table = (CellGrid) parent;
		Cell[][] cells = table.getCells();
		int rows = cells.length;
		if (rows > 0)
		{
			int columns;
			int i, j, width, height, x, y, lastx;
			// Cells are fitted to the container's actual width, not to the preferred width
			// computed above.
			width = parent.getWidth();
			y = 0;
			for (i = 0; i < rows; i++)
			{
				Cell[] row = cells[i];
				/*
				 * First check if any autoshrink must be applied.
				 */
				fitCells(row, width);
				/*
				 * The height of the current row is the
				 * tallest of all columns.  
				 */
				columns = row.length;
				// lastx is the total width already given to earlier cells in this row; the last
				// cell gets what remains.
				lastx = 0;
				height = 0;
				for (j = 0; j < columns; j++)
				{
					Dimension d = row[j].getPreferredSize();
					if (d.height > height)
						height = d.height;
				}
				/*
				 * Place all cells at their location and set it's
				 * size.
				 */
				Dimension d;
				for (j = 0; j < columns; j++)
				{
					Cell cell = row[j];
					x = cell.getLeft();
					// Each cell except the last spans up to the next cell's left edge, so a row's
					// cells must be ordered by increasing left edge.
					if (j != columns - 1)
						cell.setBounds(x, y, row[j+1].getLeft() - x, height);
					else
					{
						/*
						 * The last cell should get the rest of the width.
						 */
						int w = width - lastx;
						// The remaining width is clamped to between 0 and the preferred width. For
						// example, width 300, lastx 250 and preferred width 80 give 50.
						if (w < 0) w = 0;
						else if (w > (d = cell.getPreferredSize()).width)
							w = d.width;
						cell.setBounds(x, y, w, height);
					}
					// Reads the width back after setBounds, so lastx adds the width actually
					// assigned.
					lastx += cell.getWidth();
				}
				y += height;
			}
		}
	}
	
	/**
	 * Applies the preferred width to all cells but the first
	 * and moves cells to the left where needed so that each
	 * of them keeps its minimum width within the given width.
	 */
	private void fitCells(Cell[] cells, int width) {
		int columns = cells.length;
		Cell cell;
		
		/*
		 * Set all preferred widths.
		 */
		for (int i = columns - 1; i >= 1 ; i--) {
			// The loop stops before index 0, so the first cell keeps its width. A preferredWidth
			// of -1 means no width is set.
			cell = cells[i];
			if (cell.preferredWidth != -1) cell.setWidth(cell.preferredWidth);
		}
		
		int maxX = width;
		// Works right to left. maxX is the left edge of the cell to the right. A cell that cannot
		// keep its minimum width before that edge moves left. For example, width 200, left 180 and
		// minimum 40 move the cell to 160, and the next cell must then end by 160.
		for (int i = columns - 1; i >= 1 ; i--) {
			cell = cells[i];
			int w = cell.getMinimumSize().width;
			if (maxX - cell.getLeft() < w)
				cell.setX(maxX - w);
			maxX = cell.getLeft();
		}
	}
}
