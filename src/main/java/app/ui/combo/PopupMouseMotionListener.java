/*
 * Forwards mouse drag and move events to the combo box's onPopupMouseDragged and onPopupMouseMoved
 * hooks, passing the popup; both hooks are empty in AbstractPopupComboBox.
 */
package app.ui.combo;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class PopupMouseMotionListener implements MouseMotionListener {
	final ListComboPopup popup;

	PopupMouseMotionListener(ListComboPopup tmpPopup) {
		this.popup = tmpPopup;
	}

	public void mouseDragged(MouseEvent paramMouseEvent) {
		popup.getComboBox().onPopupMouseDragged(this.popup, paramMouseEvent);
	}

	public void mouseMoved(MouseEvent paramMouseEvent) {
		popup.getComboBox().onPopupMouseMoved(this.popup, paramMouseEvent);
	}
}
