/*
 * A label that paints itself normally and then lets its PaintChooserField draw the color swatch
 * over it.
 */
package app.colorchooser;

import java.awt.Graphics;

import javax.swing.JLabel;

class SwatchLabel2 extends JLabel {
	final PaintChooserField owner;

	SwatchLabel2(PaintChooserField owner) {
		this.owner = owner;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		owner.paintSwatch(g);
	}
}
