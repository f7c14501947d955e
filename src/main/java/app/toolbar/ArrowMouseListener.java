/*
 * Opens the provider's popup menu when the enabled split button gets a left press on the arrow,
 * after marking the popup as showing and repainting both halves. The menu's spot is worked out in
 * screen coordinates and then converted back to the main button's space for show. Enter and exit
 * update the panel's shared hover state.
 */
package app.toolbar;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

class ArrowMouseListener extends MouseAdapter {
   final SplitButton owner;

   ArrowMouseListener(SplitButton owner) {
      this.owner = owner;
   }

   public void mousePressed(MouseEvent e) {
      if (owner.isEnabled() && SwingUtilities.isLeftMouseButton(e)) {
         owner.popupShowing = true;
         owner.arrowButton.repaint();
         owner.mainButton.repaint();
         JPopupMenu menu = owner.host.getPopupMenu();
         menu.addPopupMenuListener(new PopupStateListener(this));
         int h = owner.mainButton.getHeight();
         // The point h - 1 is the main button's bottom row, so by default the menu opens flush
         // under the main half.
         Point p = new Point(0, h - 1);
         SwingUtilities.convertPointToScreen(p, owner.mainButton);

         // keep the popup on screen by flipping it left or above when it would overflow
         Dimension oScreen = Toolkit.getDefaultToolkit().getScreenSize();
         Dimension oCom = menu.getPreferredSize();
         int x = 0, y = 0;
         // Example: on a 1920-wide screen with p.x at 1800 and a 200-wide menu, 2000 is more than
         // 1918, so x becomes 1600 and the menu's right edge meets the main button's left edge.
         if ((p.x + oCom.width) > (oScreen.width - 2)) {
            x = p.x - oCom.width;
         } else {
            x = p.x;
         }

         if ((p.y + oCom.height) > (oScreen.height - 4)) {
            y = p.y - h - oCom.height;
         } else {
            y = p.y;
         }

         p = new Point(x, y);

         SwingUtilities.convertPointFromScreen(p, owner.mainButton);
         menu.show(owner.mainButton, p.x, p.y);
      }
   }

   public void mouseReleased(MouseEvent e) {

   }

   public void mouseEntered(MouseEvent e) {
      owner.updateHover(e);
   }

   public void mouseExited(MouseEvent e) {
      owner.clearHover();
   }
}
