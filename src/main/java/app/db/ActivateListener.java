/*
 * Passes each opening of a dialog window to the activate hook of its content panel.
 */
package app.db;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ActivateListener extends WindowAdapter {
  final BaseDialog base;

  ActivateListener(BaseDialog base) {
    this.base = base;
  }

  public void windowOpened(WindowEvent e) {
    base.activate();
  }
}
