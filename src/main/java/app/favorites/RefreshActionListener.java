/*
 * Forwards each action event to the file view's newFolder; the event's contents are not read.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
	final FileChooser chooser;

	RefreshActionListener(FileChooser chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent event) {
		chooser.fileView.newFolder();
	}
}
