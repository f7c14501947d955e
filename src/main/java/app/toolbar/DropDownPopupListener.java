/*
 * Listener added to the popup menu on each showPopup call; it clears the owner's popupVisible flag
 * when the menu closes, so both halves repaint without the sunken arrow bevel.
 */
package app.toolbar;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class DropDownPopupListener implements PopupMenuListener {

    final DropDownButton owner;

    DropDownPopupListener (DropDownButton owner) {
	this.owner = owner;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        this.owner.onPopupShown();
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        this.owner.popupVisible = false;
        this.owner.arrowButton.repaint();
        this.owner.mainButton.repaint();
        this.owner.onPopupHidden();
    }
                
    /**
     * Cancel clears the flag too but does not call onPopupHidden.
     */
    public void popupMenuCanceled(PopupMenuEvent e) {
        this.owner.popupVisible = false;
        this.owner.arrowButton.repaint();
        this.owner.mainButton.repaint();
    }

}
