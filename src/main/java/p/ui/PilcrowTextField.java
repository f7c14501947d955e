/*
 * One-line text field that shows newlines as pilcrows and turns them back into newlines in
 * getText, so text round-trips through setText and getText. Ctrl+M types a pilcrow at the caret.
 */
package p.ui;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import app.jvm.Logger;

public class PilcrowTextField extends JTextField {
  public static final char PILCROW = '\u00b6';
  private static final char NEWLINE = '\n';
  public PilcrowTextField() {
    addKeyListener(new PilcrowKeyListener(this));
  }
  final void insertPilcrow(KeyEvent e) {
    // Only plain Ctrl+M counts; adding Shift or Alt skips it. The event is not consumed.
    if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_M && !e.isShiftDown() && !e.isAltDown()) {
      int pos = getCaretPosition();
      try {
        getDocument().insertString(pos, String.valueOf(PILCROW), null);
      }
      catch (Throwable t) {
        // A failed insert is logged, and the key press otherwise has no effect.
        Logger.logErrorException(t);
      }
    }
  }
  public void setText(String string) {
    if (string != null) {
      string = string.replace(NEWLINE, PILCROW);
    }
    super.setText(string);
  }
  public String getText() {
    String string = super.getText();
    if (string != null) {
      string = string.replace(PILCROW, NEWLINE);
    }
    return string;
  }
}
