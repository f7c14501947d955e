/*
 * Routes main-button mouse events into the split button. A left press marks it pressed, every
 * release goes to onMainRelease, which filters the button itself, and enter and exit update shared
 * hover.
 */
package app.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class MainButtonMouseListener extends MouseAdapter {
   final SplitButton owner;

   MainButtonMouseListener(SplitButton owner) {
      this.owner = owner;
   }

   public void mousePressed(MouseEvent e) {
      if (SwingUtilities.isLeftMouseButton(e)) {
         owner.pressButton();
      }
   }

   public void mouseReleased(MouseEvent e) {
      owner.onMainRelease(e);
   }

   public void mouseEntered(MouseEvent e) {
      owner.updateHover(e);
   }

   public void mouseExited(MouseEvent e) {
      owner.clearHover();
   }
}
