/*
 * Passes every property change fired by a StrokePanel's color button to the panel's
 * onColorChanged, which keeps only color changes.
 */
package app.colorchooser;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ColorListener3 implements PropertyChangeListener {
	final StrokePanel owner;

	ColorListener3(StrokePanel owner) {
		this.owner = owner;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		owner.onColorChanged(evt);
	}
}
