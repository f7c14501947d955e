package app.ui;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * The inner label to draw text/icons.
 */
class InnerLabel extends JLabel {
	/**
	 * The parent panel.
	 */
	final HoverPanel p;

	/**
	 * Creates the label.
	 * 
	 * @param p the panel
	 */
	InnerLabel(HoverPanel p) {
		super();
		this.p = p;
	}
	
	/**
	 * Get the preferred size.
	 * 
	 * @return the preferred size
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		// Adds 3 pixels at scale 1. The compound assignment truncates to int, so scale 1.5 adds 4.
		dim.width += 3*p.sc;
		return dim;
	}
}
