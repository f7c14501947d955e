/*
 * Checks that Ctrl+Z undoes an edit made through the document but not text set with setText, and
 * that Ctrl+Y redoes it.
 */
package p.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class UndoTextAreaTest {

  /**
   * Looks up the action bound to Ctrl plus the key code and runs it with a null event; a missing
   * binding ends in an exception.
   */
  private static void key(UndoTextArea area, int code) {
    Object name = area.getInputMap().get(KeyStroke.getKeyStroke(code, InputEvent.CTRL_DOWN_MASK));
    area.getActionMap().get(name).actionPerformed(null);
  }

  @Test
  void ctrlZUndoesTypingButNotTheSetTextAndCtrlYRedoes() throws Exception {
    UndoTextArea area = new UndoTextArea();
    area.setText("start");
    area.getDocument().insertString(5, " more", null);
    key(area, KeyEvent.VK_Z);
    assertEquals("start", area.getText());
    // The second undo must leave the setText content in place.
    key(area, KeyEvent.VK_Z);
    assertEquals("start", area.getText());
    key(area, KeyEvent.VK_Y);
    assertEquals("start more", area.getText());
  }
}
