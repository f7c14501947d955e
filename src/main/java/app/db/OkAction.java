/*
 * Swing action bound to Enter in a StandardDialog. If the focused component is a button, Enter
 * clicks that button. Otherwise it clicks the dialog's OK button and calls the panel's onOk.
 */
package app.db;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;

class OkAction extends AbstractAction {
  final StandardDialog dialog;
  OkAction(StandardDialog dialog) {
    this.dialog = dialog;
  }
  public void actionPerformed(ActionEvent e) {
    Component component = KeyboardFocusManager.
        getCurrentKeyboardFocusManager().getFocusOwner();
    // Enter on a focused button presses that button rather than OK.
    if (component instanceof JButton) ((JButton) component).doClick();
    else {
      boolean canTriggerByOk = true;
      if(component instanceof JComponent){
        Object ignore = ((JComponent)component).getClientProperty(StandardDialog.IGNORE_ENTER_KEY);
        // A component opts out of Enter-as-OK by setting the client property IGNORE_ENTER_KEY to
        // Boolean.TRUE; other values leave OK enabled.
        if(ignore != null && Boolean.TRUE.equals(ignore))
          canTriggerByOk = false;
      }
      if(canTriggerByOk) {
        if (dialog.okButton != null) dialog.okButton.doClick(0);
        if (dialog.contentPanel != null) dialog.contentPanel.onOk();
      }
    }
  }
}
