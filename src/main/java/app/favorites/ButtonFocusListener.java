package app.favorites;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;

/**
 * Shows which toolbar button has the keyboard focus by its rollover look
 * (the buttons paint no focus).
 */
class ButtonFocusListener implements FocusListener {
	public void focusGained(FocusEvent e) {
		((AbstractButton) e.getComponent()).getModel().setRollover(true);
	}

	public void focusLost(FocusEvent e) {
		((AbstractButton) e.getComponent()).getModel().setRollover(false);
	}
}
