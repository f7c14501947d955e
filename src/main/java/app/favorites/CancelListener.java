/*
 * Turns every action event into a cancelSelection call on the stored FileChooser2; the event's
 * details are not looked at.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button of FileChooser2.
 */
class CancelListener implements ActionListener {
	final FileChooser2 chooser;

	CancelListener(FileChooser2 chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent e) {
		chooser.cancelSelection();
	}
}
