/*
 * Mouse handler for a HyperlinkLabel. A release opens the label's URL. Entering and leaving switch
 * the hand cursor and the hovered flag, then repaint so the underline appears or disappears.
 */
package p.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HyperlinkMouseListener extends MouseAdapter {
  final HyperlinkLabel label;
  HyperlinkMouseListener(HyperlinkLabel label) {
    this.label = label;
  }
  public void mouseReleased(MouseEvent e)  {
    // Any button's release counts; the button and click count are not checked.
    label.openUrl();
  }
  public void mouseEntered(MouseEvent e){
    label.setCursor(Cursor.getPredefinedCursor(
      Cursor.HAND_CURSOR
    ));
    label.hovered = true;
    label.repaint();
  }
  public void mouseExited(MouseEvent e) {
    label.setCursor(Cursor.getDefaultCursor());
    label.hovered = false;
    label.repaint();
  }
}
