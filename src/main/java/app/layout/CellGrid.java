package app.layout;

import java.awt.Container;

/**
 * A container of rows of cells, laid out by TableLayout.
 */
class CellGrid extends Container {
	private final Cell[][] cells;

	CellGrid(Cell[][] cells) {
		this.cells = cells;
		setLayout(new TableLayout());
		for (Cell[] row : cells)
			for (Cell cell : row)
				add(cell);
	}

	Cell[][] getCells() {
		return cells;
	}
}
