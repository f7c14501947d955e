/*
 * Forwards every key press on the tree to handleKey, which acts only on Delete and only while
 * deletion is enabled.
 */
package p.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TreeKeyHandler extends KeyAdapter {
  final ActionTree tree;

  TreeKeyHandler(ActionTree tree) {
    this.tree = tree;
  }

  public void keyPressed(KeyEvent event) {
    tree.handleKey(event);
  }
}
