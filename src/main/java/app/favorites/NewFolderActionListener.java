/*
 * Forwards each action event to the chooser's navigateBack; the event's contents are not read.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewFolderActionListener implements ActionListener {
	final FileChooser chooser;

	NewFolderActionListener(FileChooser chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent event) {
		chooser.navigateBack();
	}
}
