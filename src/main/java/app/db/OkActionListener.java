/*
 * On each press of an OK or YES button, updates the dialog's confirmed flag and then calls
 * onConfirm, so the hook sees the updated flag.
 */
package app.db;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {
	final ButtonDialog base;

	OkActionListener(ButtonDialog aBase) {
		base = aBase;
	}

	public void actionPerformed(ActionEvent aEvent) {
		base.confirmed = false;
		base.onConfirm();
	}
}
