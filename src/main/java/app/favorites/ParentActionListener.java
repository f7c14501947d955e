/*
 * Forwards each action event to the chooser's navigateUp; the event's contents are not read.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParentActionListener implements ActionListener {
	final FileChooser chooser;

	ParentActionListener(FileChooser chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent event) {
		chooser.navigateUp();
	}
}
