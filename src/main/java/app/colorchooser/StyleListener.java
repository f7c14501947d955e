/*
 * Repaints the stroke preview whenever the style combo fires an item event, through
 * StrokePanel.onStyleChanged.
 */
package app.colorchooser;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class StyleListener implements ItemListener {
	final StrokePanel owner;

	StyleListener(StrokePanel owner) {
		this.owner = owner;
	}

	public void itemStateChanged(ItemEvent evt) {
		owner.onStyleChanged();
	}
}
