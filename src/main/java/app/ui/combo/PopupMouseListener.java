/*
 * Mouse listener that forwards each button and hover event to the matching onPopup hook of the
 * popup's combo box, passing the popup along. Only the click hook has behaviour in
 * AbstractPopupComboBox, where a left click toggles the popup; the others are empty there for
 * subclasses to override.
 */
package app.ui.combo;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class PopupMouseListener implements MouseListener {
	final ListComboPopup popup;

	PopupMouseListener(ListComboPopup tmpPopup) {
		this.popup = tmpPopup;
	}

	public void mouseEntered(MouseEvent paramMouseEvent) {
		popup.getComboBox().onPopupMouseEntered(this.popup, paramMouseEvent);
	}

	public void mouseExited(MouseEvent paramMouseEvent) {
		popup.getComboBox().onPopupMouseExited(this.popup, paramMouseEvent);
	}

	public void mousePressed(MouseEvent paramMouseEvent) {
		popup.getComboBox().onPopupMousePressed(this.popup, paramMouseEvent);
	}

	public void mouseReleased(MouseEvent paramMouseEvent) {
		popup.getComboBox().onPopupMouseReleased(this.popup, paramMouseEvent);
	}

	public void mouseClicked(MouseEvent paramMouseEvent) {
		popup.getComboBox().onPopupMouseClicked(this.popup, paramMouseEvent);
	}
}
