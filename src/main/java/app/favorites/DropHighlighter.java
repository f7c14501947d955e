/*
 * Renders each favorites cell with its icon and name, and draws the drop marker. highlightedRow is
 * -1 for no marker, or a row index for a 2-pixel line along that row's top. It can also be END,
 * for the gap after the last user folder. A cell whose value is itself a Component is returned
 * unchanged.
 */
package app.favorites;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import p.ui.FileDescriptions;

/**
 * Renders the favorites (icon and name) and marks where a dragged folder would be dropped:
 * a line above the highlighted row, or below the last user folder for the end.
 */
class DropHighlighter extends DefaultTableCellRenderer {
	/**
	 * No real row can have this index, so it works as the marker for the end.
	 */
	private static final int END = Integer.MAX_VALUE;
	private int highlightedRow = -1;

	public void clearHighlight() {
		highlightedRow = -1;
	}

	public int getHighlightedRow() {
		return highlightedRow;
	}

	public boolean isHighlighted() {
		return highlightedRow != -1;
	}

	public void highlightRow(int row) {
		highlightedRow = row;
	}

	public void highlightEnd() {
		highlightedRow = END;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (value instanceof Component)
			return (Component) value;
		// hasFocus is passed as false, so no focus border is drawn. The call also resets the
		// border, so unmarked rows get no line.
		super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		setIcon(value instanceof FavoriteItem ? FileDescriptions.getIcon(((FavoriteItem) value).getFile()) : null);
		Color line = UIManager.getColor("Table.selectionBackground");
		int end = ((FavoritesTableModel) table.getModel()).getUserFoldersEnd();
		// For END, both rows next to the gap are marked: a top line on userEnd and a bottom line
		// on userEnd - 1. For example, with userEnd 7, row 7 gets a top line and row 6 a bottom
		// line.
		if (row == highlightedRow || highlightedRow == END && row == end)
			setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, line));
		else if (highlightedRow == END && row == end - 1)
			setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, line));
		return this;
	}
}
