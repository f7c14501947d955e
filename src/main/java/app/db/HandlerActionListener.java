/*
 * Calls a DialogButton's handler on each press, wrapping the dialog, the button and the Swing
 * event in a DialogButtonEvent; the handler is fetched at press time.
 */
package app.db;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HandlerActionListener implements ActionListener {
	final ButtonDialog base;
	final DialogButton button;

	HandlerActionListener(ButtonDialog aBase, DialogButton aButton) {
		base = aBase;
		button = aButton;
	}

	public void actionPerformed(ActionEvent aEvent) {
		DialogButtonEvent dbe = new DialogButtonEvent(base, button, aEvent);
		button.getHandler().handle(dbe);
	}
}
