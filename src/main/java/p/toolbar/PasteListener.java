/*
 * Calls paste on the edit toolbar's current target when the Paste button fires, and does nothing
 * while no target is set.
 */
package p.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteListener implements ActionListener {
  final EditToolbar toolbar;

  PasteListener(EditToolbar toolbar) {
    this.toolbar = toolbar;
  }

  public void actionPerformed(ActionEvent e) {
    if (toolbar.editTarget != null) {
      toolbar.editTarget.paste();
    }
  }
}
