/*
 * Forwards each press of the HELP button to the dialog's onHelp hook, ignoring the event itself.
 */
package app.db;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpActionListener implements ActionListener {
	final ButtonDialog base;

	HelpActionListener(ButtonDialog aBase) {
		base = aBase;
	}

	public void actionPerformed(ActionEvent aEvent) {
		base.onHelp();
	}
}
