/*
 * Keeps the panel in step with the table's selection: the remove button is enabled only for a
 * user-defined FavoriteItem, and a newly selected favorite's file is sent to the navigator and
 * stored as currentFile. With no row selected, currentFile is cleared. updateButtons runs after
 * every change so the move buttons follow the new row.
 */
package app.favorites;

import java.io.File;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FavoriteSelectionListener implements ListSelectionListener {

  final FavoritesPanel panel;

  FavoriteSelectionListener(FavoritesPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * List selection handling
   *
   * @param lse the associated <code>ListSelectionEvent</code> instance
   */
  public void valueChanged(ListSelectionEvent lse) {

    int selRow = panel.table.getSelectedRow();

    if (selRow >= 0) {
      Object selValue = panel.tableModel.getValueAt(selRow, 0);
      File selFile = null;

      if (selValue instanceof FavoriteItem) {

        FavoriteItem fav = (FavoriteItem) selValue;
        selFile = fav.getFile();
        if (panel.removeButton != null) {
          // allow removal only for user entries
          panel.removeButton.setEnabled(fav.isUserDefined());
        }

      } else {
        if (panel.removeButton != null) {
          panel.removeButton.setEnabled(false);
        }
      }

      // selectFile sets silentSelection to false while it selects rows itself, so those selections
      // never navigate; the currentFile check avoids navigating again to the same folder.
      if (selFile != null && panel.silentSelection && !selFile.equals(panel.currentFile)) {
        panel.navigator.setCurrentDirectory(selFile);
        panel.currentFile = selFile;
      }
    } else { // no selection
      if (panel.removeButton != null) {
        panel.removeButton.setEnabled(false);
      }
      panel.currentFile = null;
    }
    panel.updateButtons();
  }
}
