/*
 * Swing tree that routes mouse, key and selection events to empty protected hooks that subclasses
 * override: double click, Delete key, selection change and popup. Small listener classes installed
 * in the constructor do the routing. Popup handling runs on both press and release, because the
 * popup trigger can arrive on either depending on the platform. When selectOnPopup is on, a
 * right-clicked row that is not already selected replaces the selection.
 */
package p.tree;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * ActionTree simplifies tree event handling by reducing the work required to handle events to simply overriding the
 * onXXX() methods.
 */

public class ActionTree extends JTree {
  /**
   * Both flags start true, so the Delete hook and select-on-popup are active until a caller
   * switches them off.
   */
  protected boolean deleteEnabled = true;
  protected boolean selectOnPopup = true;

  public ActionTree(TreeModel model) {
    // The no-argument constructor runs first, so listeners, line style and row height are in place
    // before the model is set.
    this();
    setModel(model);
  }

  public ActionTree() {
    super();
    putClientProperty("JTree.lineStyle", "Angled");
    setShowsRootHandles(true);
    addMouseListener(new TreeMouseHandler(this));
    addTreeSelectionListener(new TreeSelectionHandler(this));
    addKeyListener(new TreeKeyHandler(this));
    setRowHeight(18);
  }

  /** Enables the delete key action which invokes onDelete(). */
  public void setDeleteEnabled(boolean aValue) {
    deleteEnabled = aValue;
  }

  public boolean isDeleteEnabled() {
    return deleteEnabled;
  }

  /**
   * Causes the trees selection to be set to the popup path location when the user performs a popup mouse event.
   */
  public void setSelectOnPopup(boolean aValue) {
    selectOnPopup = aValue;
  }

  public boolean isSelectOnPopup() {
    return selectOnPopup;
  }

  void handleDoubleClick(MouseEvent event) {
    // Only a click count of exactly two counts; a third click in the same burst has count 3 and is
    // ignored.
    if (event.getClickCount() == 2) {
      if (SwingUtilities.isLeftMouseButton(event)) {
        onDoubleClick(event.getPoint());
      }
    }
  }

  protected void handlePopup(MouseEvent evt) {
    TreePath tpSelection[] = getSelectionPaths();
    if (evt.isPopupTrigger()) {
      Point pt = evt.getPoint();
      TreePath tpPath = getPathForLocation(pt.x, pt.y);
      if (isSelectOnPopup()) {
        boolean isSelected = false;
        if (tpSelection != null) {
          for (int i = 0; i < tpSelection.length; i++) {
            // tpPath is null when the pointer is over no row; equals on a selected path then
            // returns false, so the loop finds no match.
            if (tpSelection[i].equals(tpPath)) {
              isSelected = true;
              break;
            }
          }
        }
        if (!isSelected) {
          setSelectionPath(tpPath);
        }
      }
      // The popup is shown at the event point in tree coordinates whether or not the selection
      // changed, including over empty space.
      showPopup(pt);
    }
  }

  void handlePress(MouseEvent evt) {
    handlePopup(evt);
  }

  final void handleRelease(MouseEvent evt) {
    handlePopup(evt);
  }

  protected void showPopup(Point p) {
  }

  protected void onDoubleClick(Point point) {
  }

  protected void onDelete() {
  }

  protected void onSelectionChanged() {
  }

  void handleKey(java.awt.event.KeyEvent evt) {
    int nKeyCode = evt.getKeyCode();
    // Delete dispatch is gated by deleteEnabled; every other key is ignored here.
    if (isDeleteEnabled()) {
      if (nKeyCode == KeyEvent.VK_DELETE) {
        onDelete();
      }
    }
  }

  void handleSelection(TreeSelectionEvent e) {
    onSelectionChanged();
  }

  // Keep the row height across look-and-feel changes
  @Override
  public void updateUI() {
    // The super call installs a new UI delegate that may reset the row height, so the current
    // value is read before it and applied again after it.
    int nRowHeight = getRowHeight();
    super.updateUI();
    setRowHeight(nRowHeight);
  }
}
