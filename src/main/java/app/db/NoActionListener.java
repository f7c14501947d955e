/*
 * Forwards each press of the NO button, but not NO_WITH_CANCEL, to the dialog's onNo hook.
 */
package app.db;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoActionListener implements ActionListener {
	final ButtonDialog base;

	NoActionListener(ButtonDialog aBase) {
		base = aBase;
	}

	public void actionPerformed(ActionEvent aEvent) {
		base.onNo();
	}
}
