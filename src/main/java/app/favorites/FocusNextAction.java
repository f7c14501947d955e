/*
 * Moves keyboard focus from the favorites table to the component after it in its root window's
 * focus traversal policy; FavoritesPanel maps the Tab key to it.
 */
package app.favorites;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

class FocusNextAction extends AbstractAction {

  final FavoritesPanel panel;

  FocusNextAction(FavoritesPanel panel) {
    super();
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    Component c = SwingUtilities.getRoot(panel.table);
    // Skipped when the table has no root window yet.
    if (c instanceof Container) {
      Container container = (Container) c;
      Component next = container.getFocusTraversalPolicy().getComponentAfter(container, panel.table);
      if (next != null) {
        next.requestFocus();
      }
    }
  }
}
