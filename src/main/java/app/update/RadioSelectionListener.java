/*
 * Remembers the last selected button among those it listens to, so reselect() can restore it after
 * a rejected choice. Subclasses react in onItemChanged, which runs before the record is updated,
 * so they still see the previous button.
 */
package app.update;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;

public abstract class RadioSelectionListener implements ItemListener {
	AbstractButton selectedButton;
	
	/**
	 * The given button is selected at once and recorded; with null nothing is recorded and
	 * reselect() does nothing until a SELECTED event arrives.
	 */
	public RadioSelectionListener(AbstractButton path) {
		if (path != null) {
			path.setSelected(true);
			selectedButton = path;
		}
	}

	public final void itemStateChanged(ItemEvent event) {
		onItemChanged(event);
		if (event.getStateChange() == ItemEvent.SELECTED) {
			selectedButton = (AbstractButton) event.getSource();
		}
	}

	protected abstract void onItemChanged(ItemEvent event);

	public void reselect() {
		if (selectedButton != null) {
			selectedButton.setSelected(true);
		}
	}
}
