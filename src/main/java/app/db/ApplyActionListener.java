/*
 * Forwards each Apply button press to the owning dialog's onApply hook, ignoring the event's
 * details.
 */
package app.db;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {
	final ButtonDialog base;

	ApplyActionListener(ButtonDialog aBase) {
		base = aBase;
	}

	public void actionPerformed(ActionEvent aEvent) {
		base.onApply();
	}
}
