package app.toolbar;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Keeps the split button's popup flag in step with the menu and reaches the panel through the
 * arrow listener. Hiding clears the flag, repaints both halves and runs onPopupHidden, while
 * cancel only clears and repaints.
 */
class PopupStateListener implements PopupMenuListener {
   final ArrowMouseListener owner;

   PopupStateListener(ArrowMouseListener owner) {
      this.owner = owner;
   }

   public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
      owner.owner.onPopupShown();
   }

   public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      owner.owner.popupShowing = false;
      owner.owner.arrowButton.repaint();
      owner.owner.mainButton.repaint();
      owner.owner.onPopupHidden();
   }

   public void popupMenuCanceled(PopupMenuEvent e) {
      owner.owner.popupShowing = false;
      owner.owner.arrowButton.repaint();
      owner.owner.mainButton.repaint();
   }
}
