/*
 * Calls openFile on the file toolbar's current target when the Open button fires, and does nothing
 * while no target is set.
 */
package p.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenListener implements ActionListener {

  final FileToolbar toolbar;

  OpenListener(FileToolbar toolbar) {
    this.toolbar = toolbar;
  }

  public void actionPerformed(ActionEvent e) {
    if (toolbar.fileTarget != null) {
      toolbar.fileTarget.openFile();
    }
  }
}
