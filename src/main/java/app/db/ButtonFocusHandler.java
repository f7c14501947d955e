/*
 * Makes whichever MessagePanel button gains focus the panel's default button, so the default
 * follows arrow-key and Tab navigation.
 */
package app.db;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractButton;

class ButtonFocusHandler extends FocusAdapter {
	final MessagePanel base;

	ButtonFocusHandler(MessagePanel aBase) {
		base = aBase;
	}

	@Override
	public void focusGained(FocusEvent aEvent) {
		base.setDefaultButton((AbstractButton) aEvent.getComponent());
	}

}
