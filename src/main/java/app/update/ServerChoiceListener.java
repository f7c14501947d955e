/*
 * Handles selection changes on both server options: only events from the internal option toggle
 * the URL row, and any event recomputes the check button's enabled state.
 */
package app.update;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ServerChoiceListener implements ItemListener {
	final UpdateSourcePage	panel;

	ServerChoiceListener(final UpdateSourcePage panel) {
		this.panel = panel;
	}

	public void itemStateChanged(final ItemEvent itemEvent) {
		if (itemEvent.getSource() == panel.internalServerButton) {
			panel.urlPanel.setVisible(panel.internalServerButton.isSelected());
		}
		panel.updateCheckButtonState();
	}
}
