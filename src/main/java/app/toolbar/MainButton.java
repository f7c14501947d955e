/*
 * Main half of the split button: it paints normally, then draws the panel's border state over
 * itself, and shows the panel's tooltip.
 */
package app.toolbar;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

class MainButton extends FlatToolButton {
   final SplitButton owner;

   MainButton(SplitButton owner) {
      this.owner = owner;
   }

   public String getToolTipText(MouseEvent e) {
      return owner.getToolTipText();
   }

   public void paint(Graphics g) {
      super.paint(g);
      owner.paintMainBorder(g);
   }
}
