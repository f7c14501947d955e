/*
 * Creates the fill Paint for a rectangle; StrokePanel asks for it on every preview repaint.
 */
package app.colorchooser;

import java.awt.Paint;
import java.awt.Rectangle;

public interface PaintProvider {
	
	public Paint createPaint(Rectangle fillRect);

}
