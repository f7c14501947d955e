/*
 * Moves the search field's caret past the last character and clears any selection; it is queued
 * with invokeLater after focus is requested.
 */
package p.tree;

class SelectEndTask implements Runnable {
  final TypeAheadTree typeAhead;

  SelectEndTask(TypeAheadTree ahead) {
    typeAhead = ahead;
  }

  public void run() {
    int nEnd = typeAhead.searchField.getText().length();
    typeAhead.searchField.select(nEnd, nEnd);
  }
}
