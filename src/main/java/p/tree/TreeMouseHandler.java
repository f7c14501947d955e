/*
 * Forwards clicks to double-click detection, and both presses and releases to popup handling on
 * the owning tree, since the popup trigger may come from either.
 */
package p.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeMouseHandler extends MouseAdapter {
  final ActionTree tree;

  TreeMouseHandler(ActionTree tree) {
    this.tree = tree;
  }

  public void mouseClicked(MouseEvent e) {
    tree.handleDoubleClick(e);
  }

  public void mousePressed(MouseEvent e) {
    tree.handlePress(e);
  }

  public void mouseReleased(MouseEvent e) {
    tree.handleRelease(e);
  }
}
