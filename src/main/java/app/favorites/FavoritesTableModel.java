/*
 * Keeps every row in one list, with the user's folders in the range from userStart up to, but not
 * including, userEnd. userStart is fixed once built, since rows before it never change. userEnd
 * moves with inserts and removals. Each change sets modified and fires a table event, so the view
 * redraws and the owner can tell whether to save.
 */
package app.favorites;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import app.i18n.LanguageManager;

/**
 * Rows of the favorites table: the system folders, a separator, the user's folders
 * and, if any, a separator and the legacy folders. Only the user's folders can be
 * added, removed, moved and renamed.
 */
class FavoritesTableModel extends AbstractTableModel {
	private final List rows = new ArrayList();
	private final int userStart;
	private int userEnd;
	private boolean modified;

	FavoritesTableModel(FavoriteItem[] system, FavoriteItem[] user, FavoriteItem[] legacy) {
		addAll(system);
		// A separator always follows the system rows, even when there are none.
		rows.add(new SeparatorRow());
		userStart = rows.size();
		addAll(user);
		userEnd = rows.size();
		if (legacy != null) {
			rows.add(new SeparatorRow());
			addAll(legacy);
		}
	}

	private void addAll(FavoriteItem[] items) {
		for (int i = 0; items != null && i < items.length; i++)
			rows.add(items[i]);
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return 1;
	}

	@Override
	public String getColumnName(int column) {
		return LanguageManager.getInstance().translate("Favorites");
	}

	public Object getValueAt(int row, int column) {
		// Out-of-range rows, such as -1 for a point outside the table, give null.
		return row >= 0 && row < rows.size() ? rows.get(row) : null;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return isUserRow(row);
	}

	/** Stores the nick name typed in the cell editor. */
	@Override
	public void setValueAt(Object value, int row, int column) {
		if (isUserRow(row) && value != null) {
			FavoriteItem item = (FavoriteItem) rows.get(row);
			// A blank name clears the label, so toString falls back to the folder's description.
			// Any other text is stored untrimmed.
			item.setLabel(value.toString().trim().length() == 0 ? null : value.toString());
			itemChanged(item);
		}
	}

	private boolean isUserRow(int row) {
		return row >= userStart && row < userEnd;
	}

	public int getUserFoldersStart() {
		return userStart;
	}

	public int getUserFoldersEnd() {
		return userEnd;
	}

	private int clamp(int row) {
		// Keeps a row inside the user range. For example, with userStart 4 and userEnd 7, row 2
		// becomes 4 and row 9 becomes 7, which appends.
		return Math.max(userStart, Math.min(row, userEnd));
	}

	public boolean insertItem(FavoriteItem item, int row) {
		// Duplicates are checked by absolute path against all rows, system and legacy included.
		if (item.getFile() == null || contains(item.getFile()))
			return false;
		row = clamp(row);
		rows.add(row, item);
		userEnd++;
		modified = true;
		fireTableRowsInserted(row, row);
		return true;
	}

	/** Moves a user item to the given row; returns its new row, or -1. */
	public int moveItem(FavoriteItem item, int row) {
		int index = rows.indexOf(item);
		if (!isUserRow(index))
			return -1;
		row = clamp(row);
		// row is an insertion point counted before the removal. For example, moving index 4 to 7
		// becomes 6 once index 4 is removed, which is the last user slot.
		if (row > index)
			row--;
		rows.remove(index);
		rows.add(row, item);
		modified = true;
		// Updates the whole span between the old and new rows, since every row in between shifts.
		fireTableRowsUpdated(Math.min(index, row), Math.max(index, row)); // keeps the separators' row heights
		return row;
	}

	public boolean removeItem(int row) {
		if (!isUserRow(row))
			return false;
		rows.remove(row);
		userEnd--;
		modified = true;
		fireTableRowsDeleted(row, row);
		return true;
	}

	public boolean canMoveUp(int row) {
		// The first user row cannot move up, and the last cannot move down.
		return row > userStart && row < userEnd;
	}

	public boolean canMoveDown(int row) {
		return row >= userStart && row < userEnd - 1;
	}

	public boolean moveUp(int row) {
		return canMoveUp(row) && moveItem((FavoriteItem) rows.get(row), row - 1) != -1;
	}

	public boolean moveDown(int row) {
		// Passes row + 2 because moveItem subtracts one when moving down. For example, row 4
		// becomes 6, then 5, one row lower.
		return canMoveDown(row) && moveItem((FavoriteItem) rows.get(row), row + 2) != -1;
	}

	public boolean hasContextMenu(int row) {
		return isUserRow(row);
	}

	public void itemChanged(FavoriteItem item) {
		modified = true;
		int row = rows.indexOf(item);
		if (row >= 0)
			fireTableRowsUpdated(row, row);
	}

	public boolean contains(File file) {
		// A linear scan over every row, comparing absolute paths.
		for (int i = 0; i < rows.size(); i++) {
			Object row = rows.get(i);
			if (row instanceof FavoriteItem && ((FavoriteItem) row).getFile() != null
					&& ((FavoriteItem) row).getFile().getAbsolutePath().equals(file.getAbsolutePath()))
				return true;
		}
		return false;
	}

	public boolean isModified() {
		return modified;
	}
}
