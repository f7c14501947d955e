/*
 * Passes key presses in the search field to the tree, which moves between matches on Up and Down
 * and closes the search on Escape.
 */
package p.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SearchFieldKeyListener extends KeyAdapter {

  final TypeAheadTree typeAhead;

  SearchFieldKeyListener(TypeAheadTree ahead) {
    this.typeAhead = ahead;
  }

  public void keyPressed(KeyEvent evt) {
    typeAhead.handleNavigation(evt);
  }
}
