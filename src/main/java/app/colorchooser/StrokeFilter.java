/*
 * Decides whether given StrokeSettings may be opened by a PaintChooserField.
 */
package app.colorchooser;

public interface StrokeFilter {
	
	public boolean accepts(StrokeSettings value);

}
