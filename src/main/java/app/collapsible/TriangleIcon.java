package app.collapsible;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
* Down icon or right triangle icon depending on whether the CollapsePanel is visible
*
*/
class TriangleIcon implements Icon {

	/**
	 * Draws an 8x8 triangle centred in the 16x16 icon (offset 4): pointing down while the content
	 * is visible, right otherwise.
	 */
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// triangle size
		int w = 8;
		int h = 8;
		//antialias it
		Object aa = null;
		if (g instanceof Graphics2D) {
			aa = ((Graphics2D) g).getRenderingHint(
			// eliminate jagged edges
			RenderingHints.KEY_ANTIALIASING);
			((Graphics2D) g).setRenderingHint(
			// eliminate jagged edges
			RenderingHints.KEY_ANTIALIASING,
			// eliminate jagged edges
			RenderingHints.VALUE_ANTIALIAS_ON);
		}
		// center
		g.translate(x + (16 - w) / 2, y + (16 - h) / 2);
		int[] xs, ys;
		if (this.content.isVisible()) {
			xs = new int[] { 0, w, w / 2 };
			ys = new int[] { 1, 1, h };
		} else {
			xs = new int[] { 0, w, 0 };
			ys = new int[] { 0, h / 2, h };
		}
		// A light gray copy 1 px lower is drawn first as a shadow under the colored triangle.
		g.translate(0, 1);
		g.setColor(Color.LIGHT_GRAY);
		g.fillPolygon(xs, ys, xs.length);
		g.translate(0, -1);
		// grayish blue;
		g.setColor(new Color(50, 66, 118));
		g.fillPolygon(xs, ys, xs.length);
		// Undoes the translations and restores the previous antialias hint, so the caller's
		// Graphics state is unchanged.
		g.translate(-(x + (16 - w) / 2), -(y + (16 - h) / 2));
		if (g instanceof Graphics2D) {
			((Graphics2D) g).setRenderingHint(
			// eliminate jagged edges
			RenderingHints.KEY_ANTIALIASING,
			// eliminate jagged edges
			aa);
		}
	}

	public int getIconWidth() {
		return 16;
	}

	public int getIconHeight() {
		return 16;
	}
	
	public TriangleIcon(CollapsePanel content) {
		this.content = content;
	}
	
	private CollapsePanel content;	
}
