/*
 * Skips JLabel's own painting and lets the owning StrokeRenderer draw the stroke sample instead.
 */
package app.colorchooser;

import java.awt.Graphics;

import javax.swing.JLabel;

class StrokePreview extends JLabel {
	final StrokeRenderer owner;

	StrokePreview(StrokeRenderer tmpOwner) {
		this.owner = tmpOwner;
	}

	@Override
	protected void paintComponent(Graphics paramGraphics) {
		owner.paintStroke(paramGraphics);
	}
}
