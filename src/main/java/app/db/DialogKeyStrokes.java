/*
 * Holds shared dialog key strokes; ENTER is Enter pressed without any modifier.
 */
package app.db;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class DialogKeyStrokes {
  public static final KeyStroke ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
}
