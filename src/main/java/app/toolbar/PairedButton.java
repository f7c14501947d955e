package app.toolbar;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A flat toolbutton, which will respond to mouse enter
 * events by signaling the linked button to paint itself 
 * in "raised" mode.
 * 
 */
public class PairedButton extends FlatToolButton {
   private FlatToolButton linkedButton;

   public PairedButton(ImageIcon icon) {
      this((Icon) icon);
   }

   public PairedButton(Icon icon) {
      super(icon);

   }

   public void setLinkedButton(FlatToolButton fb) {
      linkedButton = fb;
   }

   public FlatToolButton getLinkedButton() {
      return linkedButton;
   }

   /**
    * The linked button's raised state follows hover on this button.
    */
   @Override
   protected void onMouseEntered(MouseEvent arg0) {
      // Without a linked button, hover behaves as in a plain FlatToolButton.
      if (linkedButton != null) {
         linkedButton.setRaised(true);
         linkedButton.repaint();
      }
      super.onMouseEntered(arg0);
   }

   @Override
   protected void onMouseExited(MouseEvent arg0) {
      // Clearing on exit keeps the linked button from staying raised after the pointer leaves.
      if (linkedButton != null) {
         linkedButton.setRaised(false);
         linkedButton.repaint();
      }
      super.onMouseExited(arg0);
   }
}
