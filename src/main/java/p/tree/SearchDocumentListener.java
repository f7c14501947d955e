/*
 * After each insertion into or removal from the search text, resizes the field to fit and reruns
 * the case-insensitive prefix search from the current selection.
 */
package p.tree;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchDocumentListener implements DocumentListener {
  final TypeAheadTree typeAhead;

  SearchDocumentListener(TypeAheadTree ahead) {
    this.typeAhead = ahead;
  }

  /**
   * Plain-text fields report only attribute changes here, and those do not change the search text.
   */
  public void changedUpdate(DocumentEvent e) {
  }

  public void insertUpdate(DocumentEvent e) {
    typeAhead.updateSearchFieldSize();
    typeAhead.search(false);
  }

  public void removeUpdate(DocumentEvent e) {
    typeAhead.updateSearchFieldSize();
    typeAhead.search(false);
  }
}
