package p.listscroll;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Selects the list entry under the
 * mouse pointer.
 */
class MouseHoverHandler extends MouseMotionAdapter {
   final ListScrollPane owner;

   MouseHoverHandler(ListScrollPane owner) {
      this.owner = owner;
   }

   @Override
   public void mouseMoved(MouseEvent e) {
      owner.updateSelection(e);
   }
}
