package app.favorites;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;

/**
 * Opens the context menu for the row under the pointer.
 */
class FavoriteMouseListener extends MouseAdapter {

  final FavoritesPanel panel;

  FavoriteMouseListener(FavoritesPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * Mouse event handling
   *
   * @param e the associated <code>MouseEvent</code> instance
   */
  @Override
  public void mousePressed(MouseEvent e) {
    // The popup trigger fires on press on some platforms and on release on others, so both events
    // are checked.
    handlePopup(e);
  }

  /**
   * Mouse event handling
   *
   * @param e the associated <code>MouseEvent</code> instance
   */
  @Override
  public void mouseReleased(MouseEvent e) {
    handlePopup(e);
  }

  /**
   * Displays the popup menu when requested
   *
   * @param e the associated <code>MouseEvent</code> instance
   */
  private void handlePopup(MouseEvent e) {
    if (e.isPopupTrigger()) {
      // An open edit is stopped first so it is not left pending when the selection moves.
      CellEditor ce = panel.table.getCellEditor();
      if (ce != null) {
        ce.stopCellEditing();
      }

      int r = panel.table.rowAtPoint(e.getPoint());
      // A click outside any row (-1) keeps the previous selection, and the menu is shown for that
      // row.
      if (r >= 0) {
        panel.table.setRowSelectionInterval(r, r);
      }

      if (panel.canShowContextMenu()) {
        new FavoritesPopupMenu(panel).show(panel.table, e.getX(), e.getY());
      }
    }
  }

}
