/*
 * Forwards each action event to the chooser's navigateForward, ignoring the event itself.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {
	final FileChooser chooser;

	DeleteActionListener(FileChooser chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent event) {
		chooser.navigateForward();
	}
}
