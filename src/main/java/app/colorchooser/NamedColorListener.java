package app.colorchooser;

import java.awt.Color;

/**
 * Named color listener.
 */

public interface NamedColorListener {
	/**
	 * Notify listener that color has been previewed.
	 * @param color Color previewed. 
	 */
	public void colorPreviewed(Color color);

	/**
	 * Notify listener that color has been chosen via interactive or double-click.
	 * @param color Color chosen. 
	 */
	public void colorSelected(Color color);

}
