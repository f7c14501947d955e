/*
 * Draws the vertical grip at a toolbar's left edge: a dark and a light separator line, plus a
 * raised bar only while the toolbar is unlocked.
 */
package app.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Grip on the left hand corner of the toolbar
 */
class ToolbarGrip extends JComponent {
	public ReorderablePanel toolbar;

	public ToolbarGrip(ReorderablePanel toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(8, 24);
	}

	@Override
	public void paint(Graphics g) {
		// The look and feel must define ToolBar.background, or darker() fails on the null
		// UIManager returns.
		Color bg =   UIManager.getColor("ToolBar.background");
		Color dark = bg.darker();
		Color light = bg.brighter();
		// Uses the toolbar's height, not the grip's own, so the lines span the whole toolbar.
		int h = this.toolbar.getHeight();
		g.setColor(dark);
		g.drawLine(0, 0, 0, h);
		g.setColor(light);
		g.drawLine(1, 0, 1, h);
		if(!this.toolbar.isLocked()) {
			g.setColor(light);
			g.drawLine(4, 2, 5, 2);
			g.drawLine(4, 2, 4, h-7);
			g.setColor(bg);
			g.drawLine(5, 3, 5, h-8);
			g.setColor(dark);
			g.drawLine(6, 2, 6, h-6);
			g.drawLine(4, h-6, 6, h-6);
		}
	}
}
