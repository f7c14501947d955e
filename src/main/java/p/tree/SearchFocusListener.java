/*
 * Hides the search field as soon as it loses focus, so clicking elsewhere ends the type-ahead
 * session.
 */
package p.tree;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SearchFocusListener extends FocusAdapter {
  final TypeAheadTree typeAhead;

  SearchFocusListener(TypeAheadTree ahead) {
    this.typeAhead = ahead;
  }

  public void focusLost(FocusEvent event) {
    typeAhead.onFocusLost();
  }
}
