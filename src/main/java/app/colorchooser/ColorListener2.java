/*
 * ColorCellEditor calls colorChanged with each color picked in its popup or dialog, and with null
 * when the clear item is used.
 */
package app.colorchooser;

import java.awt.Color;

public interface ColorListener2 {

	public void colorChanged(Color c);
	
}
