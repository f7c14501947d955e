package app.colorchooser;

import java.awt.Color;

/**
 * Color change listener.
 */


public interface ColorChangeListener {
	/**
	 * Notify listener that color has changed.
	 * @param oldColor Earlier color. May be <code>null</code>.
	 * @param newColor Selected color. May be <code>null</code>. 
	 */
	public void colorChanged(Color oldColor, Color newColor);

	/**
	 * Notify listener that color has been previewed.
	 * @param color Color previewed. 
	 */
	public void colorPreviewed(Color color);

	/**
	 * Notify listener that color has been chosen.
	 * @param color Color chosen. 
	 */
	public void colorSelected(Color color);

	/**
	 * Color activated, e.g. via double-click.
	 * @param color Color chosen. 
	 */
	public void colorActivated(Color color);

}
