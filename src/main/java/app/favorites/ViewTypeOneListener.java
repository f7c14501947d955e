/*
 * Sets the chooser's file view to view type 1 whenever an action is performed.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewTypeOneListener implements ActionListener {
	final FileChooser chooser;

	ViewTypeOneListener(FileChooser chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent event) {
		chooser.fileView.setViewType(1);
	}
}
