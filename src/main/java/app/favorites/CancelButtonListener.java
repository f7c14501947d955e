/*
 * Each action event, whatever its source or command, leads to one cancelSelection call on the
 * FileChooser given at construction.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button of the FileChooser.
 */
class CancelButtonListener implements ActionListener {
	final FileChooser chooser;

	CancelButtonListener(FileChooser chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent e) {
		chooser.cancelSelection();
	}
}
