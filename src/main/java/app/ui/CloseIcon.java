package app.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * The icon for a close button.
 */
class CloseIcon implements Icon {

	final RemovablePanel p;

	/**
	 * Creates a close icon for the given panel.
	 * 
	 * @param p the panel
	 */
	CloseIcon(
		RemovablePanel p) {
		this.p = p;
	}

	/*
	 * Override. @see javax.swing.Icon#paintIcon(java.awt.Component, 
	 * java.awt.Graphics, int, int)
	 */
	public void paintIcon(Component c, Graphics g, int x,
			int y) {
		// Drawn only while the panel is opaque, that is, highlighted by hover or focus. Otherwise
		// the icon stays blank.
		if (p.isOpaque())
		{
			/*
			 * Get the icon color, which is the button color.
			 */
			if (c != null && !c.isEnabled())
				g.setColor(UIManager.getColor("Button.disabledText"));
			else g.setColor(UIManager.getColor("Button.foreground"));
			int w = getIconWidth();
			int h = getIconHeight();
			Graphics2D g2d = (Graphics2D) g;
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				RenderingHints.VALUE_ANTIALIAS_ON);
			// The Graphics is shared with the caller, so the finally block undoes the translation
			// and the antialias hint even if drawing throws.
			g.translate(x, y);
			try {
				// Two diagonals from 1 to 6 form an X with a small margin inside the 9x9 box.
				g.drawLine(1, 1, w-3, h-3);
				g.drawLine(1, h-3, w-3, 1);
			} finally {
				g.translate(-x, -y);
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
					RenderingHints.VALUE_ANTIALIAS_DEFAULT);
			}
		}
	}

	/*
	 * Override. @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight() {
		// A fixed size that does not follow the panel's scale.
		return 9;
	}

	/*
	 * Override. @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth() {
		return 9;
	}

}
