package app.favorites;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key handler for the favorites table. Divider rows hold Component values, so Up and Down jump
 * over them instead of landing on one.
 */
class FavoriteKeyListener extends KeyAdapter {

  final FavoritesPanel panel;

  FavoriteKeyListener(FavoritesPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * Removal, editing and divider skipping during key pressed event
   *
   * @param ke the associated <code>KeyEvent</code> instance
   */
  @Override
  public void keyPressed(KeyEvent ke) {
    // Consuming Delete and F2 keeps the table's own key bindings from also acting on them.
    if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
      ke.consume();
      panel.removeSelected();
    } else if (ke.getKeyCode() == KeyEvent.VK_F2) {
      ke.consume();
      panel.editSelected();
    } else if (ke.getKeyCode() == KeyEvent.VK_UP) {

      // skip the divider above the selected row
      int row = panel.table.getSelectedRow();
      if (row > 0) {

        // check if it is immediately preceded by a divider
        Object previousValue = panel.tableModel.getValueAt(row - 1, 0);
        if (previousValue instanceof Component /*divider*/) {
          // Consuming the key stops the table's one-row move. If no row lies beyond the divider,
          // the selection stays where it is.
          ke.consume();
          if (row - 2 >= 0) {
            panel.table.setRowSelectionInterval(row - 2, row - 2);
          }
        }
      }
    } else if (ke.getKeyCode() == KeyEvent.VK_DOWN) {

      // skip the divider below the selected row
      int row = panel.table.getSelectedRow();
      int numRows = panel.tableModel.getRowCount();
      // The last row has no row below it, so nothing is skipped there.
      if (row < numRows - 1) {

        // check if it is immediately followed by a divider
        Object nextValue = panel.tableModel.getValueAt(row + 1, 0);

        if (nextValue instanceof Component /*divider*/) {
          ke.consume();
          if (row + 2 < numRows) {
            panel.table.setRowSelectionInterval(row + 2, row + 2);
          }
        }
      }
    }
  }

}
