/*
 * Icon that draws a base icon and then asks the owning button to paint its border over the
 * rectangle the icon covers. Width and height come from the base icon.
 */
package app.toolbar;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

class OverlayIcon implements Icon {
   final FlatToolButton button;
   private final Icon baseIcon;

   public OverlayIcon(FlatToolButton btn, Icon base) {
      button = btn;
      baseIcon = base;
   }

   @Override
   public void paintIcon(Component c, Graphics g, int x, int y) {
      baseIcon.paintIcon(c, g, x, y);
      button.paintBorder(g, new Rectangle(x, y, getIconWidth(), getIconHeight()));
   }

   public int getIconWidth() {
      return baseIcon.getIconWidth();
   }

   public int getIconHeight() {
      return baseIcon.getIconHeight();
   }

}
