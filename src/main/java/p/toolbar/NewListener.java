/*
 * Calls newFile on the file toolbar's current target when the New button fires, and does nothing
 * while no target is set.
 */
package p.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewListener implements ActionListener {
  final FileToolbar toolbar;

  NewListener(FileToolbar toolbar) {
    this.toolbar = toolbar;
  }

  public void actionPerformed(ActionEvent e) {
    if (toolbar.fileTarget != null) {
      toolbar.fileTarget.newFile();
    }
  }
}
