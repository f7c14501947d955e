/*
 * Switches the chooser's file view to view type 1 on every action event.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewTypeOneAction implements ActionListener {
	final FileChooser chooser;

	ViewTypeOneAction(FileChooser chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent event) {
		chooser.fileView.setViewType(1);
	}
}
