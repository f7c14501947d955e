/*
 * Repaints the StrokePanel preview on each transparency property change, using the package-visible
 * preview label directly.
 */
package app.colorchooser;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TransparencyListener implements PropertyChangeListener {
	final StrokePanel owner;

	TransparencyListener(StrokePanel owner) {
		this.owner = owner;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		owner.preview.repaint();
	}
}
