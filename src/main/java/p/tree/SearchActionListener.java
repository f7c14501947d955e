/*
 * Pressing Enter in the type-ahead search field ends the search: the field is hidden and focus
 * returns to the tree.
 */
package p.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchActionListener implements ActionListener {
  final TypeAheadTree typeAhead;

  SearchActionListener(TypeAheadTree ahead) {
    this.typeAhead = ahead;
  }

  public void actionPerformed(ActionEvent e) {
    typeAhead.commitSearch();
  }
}
