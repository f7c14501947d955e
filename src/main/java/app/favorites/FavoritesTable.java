package app.favorites;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * The favorites table; the tool tip of a row is the full path of its folder.
 */
class FavoritesTable extends JTable {
	final FavoritesPanel panel;

	FavoritesTable(FavoritesPanel panel, FavoritesTableModel model) {
		super(model);
		this.panel = panel;
	}

	@Override
	public String getToolTipText(MouseEvent e) {
		Object value = getModel().getValueAt(rowAtPoint(e.getPoint()), 0);
		return value instanceof FavoriteItem ? ((FavoriteItem) value).getFile().getAbsolutePath() : super.getToolTipText(e);
	}
}
