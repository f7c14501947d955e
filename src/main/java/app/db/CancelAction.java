/*
 * Swing action bound to Escape that clicks the dialog's cancel button, if one is set, and then
 * calls the content panel's onCancel.
 */
package app.db;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelAction extends AbstractAction {
  final StandardDialog dialog;
  CancelAction(StandardDialog dialog) {
    this.dialog = dialog;
  }
  public void actionPerformed(ActionEvent e) {
    if (dialog.cancelButton != null) dialog.cancelButton.doClick(0);
    if (dialog.contentPanel != null)
      dialog.contentPanel.onCancel();
  }
}
