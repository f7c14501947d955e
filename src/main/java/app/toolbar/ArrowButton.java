/*
 * Arrow half of the split button: it paints itself and the panel's arrow border only while the
 * arrow is visible, and shows the panel's tooltip.
 */
package app.toolbar;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

class ArrowButton extends FlatToolButton {
   final SplitButton owner;

   ArrowButton(SplitButton owner, ImageIcon icon) {
      super(icon);
      this.owner = owner;
   }

   public void paint(Graphics g) {
      if (owner.arrowVisible) {
         super.paint(g);
         owner.paintArrowBorder(g);
      }
   }

   public String getToolTipText(MouseEvent e) {
      return owner.getToolTipText();
   }
}
