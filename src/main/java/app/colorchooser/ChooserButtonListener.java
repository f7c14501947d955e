/*
 * Forwards a click on a PaintChooserField's "..." button to that field's openChooser method.
 */
package app.colorchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooserButtonListener implements ActionListener {
	final PaintChooserField owner;

	ChooserButtonListener(PaintChooserField owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent evt) {
		owner.openChooser();
	}
}
