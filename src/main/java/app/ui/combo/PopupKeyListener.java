/*
 * Key listener that forwards pressed, released and typed events to the matching onPopup hooks of
 * the popup's combo box, passing the popup along so the hooks can show or hide it.
 */
package app.ui.combo;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class PopupKeyListener implements KeyListener {
	final ListComboPopup popup;

	PopupKeyListener(ListComboPopup tmpPopup) {
		this.popup = tmpPopup;
	}

	public void keyPressed(KeyEvent paramKeyEvent) {
		popup.getComboBox().onPopupKeyPressed(this.popup, paramKeyEvent);
	}

	public void keyReleased(KeyEvent paramKeyEvent) {
		popup.getComboBox().onPopupKeyReleased(this.popup, paramKeyEvent);
	}

	public void keyTyped(KeyEvent paramKeyEvent) {
		popup.getComboBox().onPopupKeyTyped(this.popup, paramKeyEvent);
	}
}
