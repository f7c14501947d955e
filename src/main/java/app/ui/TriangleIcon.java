package app.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;

/**
 * The icon for a triangle
 */
class TriangleIcon implements Icon {

	final DropPanel p;

	/**
	 * Creates a triangle icon scaled with the given panel.
	 * 
	 * @param p the panel
	 */
	TriangleIcon(
		DropPanel p) {
		this.p = p;
	}

	/*
	 * Override. @see javax.swing.Icon#paintIcon(java.awt.Component, 
	 * java.awt.Graphics, int, int)
	 */
	public void paintIcon(Component c, Graphics g, int x,
			int y) {
		// Drawn only while the panel is opaque, so the triangle appears only when the panel is
		// highlighted.
		if (p.isOpaque())
		{
			double sc = p.getScale();
			// A downward triangle in a 9-pixel box that scales with the panel. At scale 2 the
			// points are (2,2), (14,2) and (9,14).
			double w = 9*sc;
			double h = 9*sc;
			GeneralPath gp = new GeneralPath();
			gp.moveTo((float) (1*sc), (float) (1*sc));
			gp.lineTo((float) (w-2*sc), (float) (1*sc));
			gp.lineTo((float) (w/2), (float) (h-2*sc));
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			// The finally block restores the shared Graphics' origin and antialias hint even if
			// filling throws.
			g.translate(x, y);
			try {
				g2.fill(gp);
			} finally {
				g.translate(-x, -y);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_DEFAULT);
			}
		}
	}

	/*
	 * Override. @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight() {
		// Truncated to int, so scale 1.5 gives 13.
		return (int) (9*p.getScale());
	}

	/*
	 * Override. @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth() {
		return (int) (9*p.getScale());
	}

}
