/*
 * Opens the owning field's chooser on a mouse click on its swatch or value label.
 */
package app.colorchooser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SwatchMouseListener extends MouseAdapter {
	final PaintChooserField owner;

	SwatchMouseListener(PaintChooserField owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent me) {
		owner.openChooser();
	}
}
