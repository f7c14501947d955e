package app.layout;

import java.awt.Container;

/**
 * A cell of a CellGrid row; its left edge and width are set by TableLayout.
 */
class Cell extends Container {
	/** The width the cell asks for, -1 if none. */
	int preferredWidth = -1;

	int getLeft() {
		return getX();
	}

	void setWidth(int width) {
		setSize(width, getHeight());
	}

	void setX(int x) {
		setLocation(x, getY());
	}
}
