/*
 * Repaints whichever component gains or loses focus; the page registers it on the URL field so its
 * focus-dependent painting refreshes at once.
 */
package app.update;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class RepaintFocusListener implements FocusListener {
	final UpdateSourcePage	panel;

	RepaintFocusListener(final UpdateSourcePage panel) {
		this.panel = panel;
	}

	public void focusLost(final FocusEvent focusEvent) {
		focusEvent.getComponent().repaint();
	}

	public void focusGained(final FocusEvent focusEvent) {
		focusEvent.getComponent().repaint();
	}
}
