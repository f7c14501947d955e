/*
 * Relays a button press to the edit toolbar's current target by calling copy, and does nothing
 * while no target is set.
 */
package p.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyListener implements ActionListener {
  final EditToolbar toolbar;

  CopyListener(EditToolbar toolbar) {
    this.toolbar = toolbar;
  }

  public void actionPerformed(ActionEvent e) {
    if (toolbar.editTarget != null) {
      toolbar.editTarget.copy();
    }
  }
}
