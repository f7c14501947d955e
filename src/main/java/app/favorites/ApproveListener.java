/*
 * Each action event, whatever its source or command, leads to one approveSelection call on the
 * FileChooser2 held in the field.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button of FileChooser2.
 */
class ApproveListener implements ActionListener {
	final FileChooser2 chooser;

	ApproveListener(FileChooser2 chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent e) {
		chooser.approveSelection();
	}
}
