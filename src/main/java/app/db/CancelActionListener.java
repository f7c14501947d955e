/*
 * Forwards each press of a CANCEL or NO_WITH_CANCEL button to the dialog's onCancel hook.
 */
package app.db;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
	final ButtonDialog base;

	CancelActionListener(ButtonDialog aBase) {
		base = aBase;
	}

	public void actionPerformed(ActionEvent aEvent) {
		base.onCancel();
	}
}
