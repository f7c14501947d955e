/*
 * Calls approveSelection on the FileChooser given at construction for every action event it
 * receives; the event itself is ignored.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Approve (Open/Save) button of the FileChooser.
 */
class ApproveButtonListener implements ActionListener {
	final FileChooser chooser;

	ApproveButtonListener(FileChooser chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent e) {
		chooser.approveSelection();
	}
}
