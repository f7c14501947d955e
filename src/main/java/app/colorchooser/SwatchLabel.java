/*
 * Label that paints its normal content first, then lets the owning ColorButton draw the color
 * swatch while enabled.
 */
package app.colorchooser;

import java.awt.Graphics;

import javax.swing.JLabel;

class SwatchLabel extends JLabel {

	final ColorButton owner;

	SwatchLabel(ColorButton b) {
	    owner = b;
	}

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (isEnabled()) {
            owner.paintSwatch(g);
        }
    }

}
