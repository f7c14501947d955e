package app.favorites;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;

import javax.swing.JTable;

/**
 * Starts dragging a user favorite row, so that it can be dropped at another row.
 */
class FavoritesDragHandler extends DragSourceAdapter implements DragGestureListener {
	public void dragGestureRecognized(DragGestureEvent dge) {
		JTable table = (JTable) dge.getComponent();
		if (table.isEditing())
			return;
		Object value = table.getModel().getValueAt(table.getSelectedRow(), 0);
		if (value instanceof FavoriteItem && ((FavoriteItem) value).isUserDefined())
			dge.startDrag(DragSource.DefaultLinkDrop, new FavoriteFlavors(((FavoriteItem) value).getFile().getAbsolutePath()));
	}
}
