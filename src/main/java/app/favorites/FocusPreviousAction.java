/*
 * Moves keyboard focus from the favorites table to the component before it in its root window's
 * focus traversal policy, the reverse of FocusNextAction.
 */
package app.favorites;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

class FocusPreviousAction extends AbstractAction {

  final FavoritesPanel panel;

  FocusPreviousAction(FavoritesPanel panel) {
    super();
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    Component c = SwingUtilities.getRoot(panel.table);
    if (c instanceof Container) {
      Container container = (Container) c;
      Component previous = container.getFocusTraversalPolicy().getComponentBefore(container, panel.table);
      // Null when the policy finds no earlier component; focus then stays where it is.
      if (previous != null) {
        previous.requestFocus();
      }
    }
  }
}
