/*
 * Forwards each selection change of the tree to its onSelectionChanged hook through
 * handleSelection; the event object itself is dropped.
 */
package p.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener {
  final ActionTree tree;

  TreeSelectionHandler(ActionTree tree) {
    this.tree = tree;
  }

  public void valueChanged(TreeSelectionEvent e) {
    tree.handleSelection(e);
  }
}
