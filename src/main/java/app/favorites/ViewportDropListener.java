package app.favorites;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Drop target on the scroll pane, covering the empty area below the last table row.
 */
class ViewportDropListener implements DropTargetListener {

  final FavoritesPanel panel;

  ViewportDropListener(FavoritesPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * Drag feedback handling
   */
  public void dragEnter(DropTargetDragEvent dtde) {
    // The drag is accepted and highlighted on enter only. dragOver does nothing, so the highlight
    // does not follow the pointer here.
    panel.updateDragOver(dtde, true/*enter*/);
  }

  /**
   * Disable drag feedback
   */
  public void dragExit(DropTargetEvent dte) {
    // Leaving the area clears the highlight so no stale row stays marked.
    panel.dropHighlighter.clearHighlight();
    panel.table.repaint();
  }

  /**
   * no op
   */
  public void dragOver(DropTargetDragEvent dtde) {

  }

  /**
   * Drop handling
   *
   * @param dtde the DropTargetDropEvent instance
   */
  public void drop(DropTargetDropEvent dtde) {
    panel.handleDrop(dtde);
  }

  /**
   * Drag action changed event handling
   *
   * @param dtde the DropTargetDragEvent instance
   */
  public void dropActionChanged(DropTargetDragEvent dtde) {
    // do nothing
  }
}
