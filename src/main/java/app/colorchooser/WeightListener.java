/*
 * Repaints the StrokePanel preview whenever the weight spinner's value changes, through
 * onWeightChanged.
 */
package app.colorchooser;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class WeightListener implements ChangeListener {
	final StrokePanel owner;

	WeightListener(StrokePanel owner) {
		this.owner = owner;
	}

	public void stateChanged(ChangeEvent evt) {
		owner.onWeightChanged();
	}
}
