/*
 * A label whose painting is wholly handed to StrokePanel.paintPreview instead of the default label
 * painting.
 */
package app.colorchooser;

import java.awt.Graphics;

import javax.swing.JLabel;

class PreviewLabel extends JLabel {
	final StrokePanel owner;

	PreviewLabel(StrokePanel owner) {
		this.owner = owner;
	}

	@Override
	public void paint(Graphics g) {
		owner.paintPreview(g);
	}
}
