package app.colorchooser;

import java.awt.Color;

/**
 * Supplies a series of predefined colors and accepts new colors to add to them.
 */
public interface ColorSource {

	public Color[] getColors();
	
	public void addColor(Color c);
	
}
