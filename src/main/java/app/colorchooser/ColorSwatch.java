/*
 * A component with a 20x20 preferred size that paints a bevelled frame and fills its interior with
 * its color, or white when none is set. Its tooltip is "r, g, b", or none when the color is null.
 */
package app.colorchooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class ColorSwatch extends JComponent {

	public ColorSwatch() {
		setPreferredSize(new Dimension(20,20));
		// A non-null tooltip registers the component with ToolTipManager, so
		// getToolTipText(MouseEvent) is consulted.
		setToolTipText("");
	}

	public void paint(Graphics g) {

		super.paint(g);

		int w = this.getWidth();
		int h = this.getHeight();

		// Bevelled border around the swatch
		g.setColor(Color.darkGray);
		// Dark gray top and left lines, white right and bottom lines, and an inner gray line give
		// a sunken frame; the fill starts at 2,2 inside it.
		g.drawLine(0,0,w-2, 0);
		g.drawLine(0,1,0, h-2);

		g.setColor(Color.white);
		g.drawLine(w-1, 0, w-1, h-1);
		g.drawLine(0, h-1, w-2, h-1);

		g.setColor(Color.gray);
		g.drawLine(1,1,w-3,1);
		g.drawLine(1,2,1,h-3);


		g.setColor(getColor() == null ? Color.white : getColor());

		g.fillRect(2, 2, w-4, h-4);

	}

	public ColorSwatch(Color color) {
		this();
		setColor(color);
	}

	private Color color;

	public void setColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	public String getToolTipText(MouseEvent e) {
	StringBuffer buf;

	String ttText = null;
	Color color = this.color;
	
	if (color != null) {
		buf = new StringBuffer();
		buf.append(color.getRed());
		buf.append(", ");
		buf.append(color.getGreen());
		buf.append(", ");
		buf.append(color.getBlue());
		ttText = buf.toString();
	}
		
	return ttText;

	}

}
