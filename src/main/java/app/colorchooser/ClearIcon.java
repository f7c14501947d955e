/*
 * A 16 by 16 icon drawn as a black outlined square, filled with a color only if one is set. The
 * one-argument constructor leaves the color null, so the clear menu item shows an empty box.
 */
package app.colorchooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class ClearIcon implements Icon {
	
	final ColorCellEditor editor;
	
	private Color color;

	public ClearIcon(ColorCellEditor editor) {	
		this(editor, null);
	}	
	
	public ClearIcon(ColorCellEditor editor, Color aColor) {
		this.editor = editor;
		updateColor(aColor);
	}
	
	private void updateColor(Color color) {
		setColor(color);
	}

	private void setColor(Color color) {
		this.color = color;
	}
	
	private Color getColor() {
		return color;
	}
	
	public int getIconWidth() {
		return 16;
	}

	public int getIconHeight() {
		return 16;
	}

	public void paintIcon(Component component, Graphics g, int x, int y) {
		Color oldColor = g.getColor();
		try {
			g.setColor(Color.BLACK);
			// drawRect covers x..x+16 inclusive, and the fill from x+1 over 15 pixels ends at
			// x+15, so the fill sits just inside the outline.
			g.drawRect(x, y, getIconWidth(), getIconHeight());
							
			if (getColor() != null) {
				g.setColor(getColor());
				g.fillRect(x + 1, y + 1, getIconWidth() - 1, getIconHeight() - 1);
			}

		} finally {
			// Restores the caller's color so the shared Graphics is left as it was found.
			g.setColor(oldColor);
		}
	}
}
