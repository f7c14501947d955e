/*
 * Window listener for a StandardDialog's close box. With a content panel, the dialog closes
 * through onClose only when canClose agrees. Without a panel, it is dismissed directly.
 */
package app.db;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
  final StandardDialog dialog;
  WindowCloseListener(StandardDialog dialog) {
    this.dialog = dialog;
  }

  public void windowClosing(WindowEvent e) {
    if (dialog.contentPanel != null) {
      // When canClose returns false nothing happens and the dialog stays open.
      if(dialog.contentPanel.canClose())
        dialog.contentPanel.onClose();
    }
    else dialog.dismiss();
  }
}
