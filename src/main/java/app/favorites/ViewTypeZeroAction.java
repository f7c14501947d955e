/*
 * Switches the chooser's file view to view type 0 on every action event.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewTypeZeroAction implements ActionListener {
	final FileChooser chooser;

	ViewTypeZeroAction(FileChooser chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent event) {
		chooser.fileView.setViewType(0);
	}
}
