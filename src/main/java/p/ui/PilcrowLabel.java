/*
 * Label that shows each newline as a pilcrow, so multi-line text stays on one line; null passes
 * through unchanged.
 */
package p.ui;

import javax.swing.JLabel;

public class PilcrowLabel extends JLabel {
  public static final char PILCROW = '\u00b6';
  private static final char NEWLINE = '\n';
  public void setText(String string) {
    if (string != null) {
      string = string.replace(NEWLINE, PILCROW);
    }
    super.setText(string);
  }
}
