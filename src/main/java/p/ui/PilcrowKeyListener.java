/*
 * Forwards every key press to its text field, which decides whether it is the pilcrow shortcut.
 */
package p.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PilcrowKeyListener extends KeyAdapter {
  final PilcrowTextField textField;
  PilcrowKeyListener(PilcrowTextField textField) {
    this.textField = textField;
  }
  public void keyPressed(KeyEvent e) {
    textField.insertPilcrow(e);
  }
}
