/*
 * When the watched component gains focus, hands focus to the toolbar's buttons; focus loss is
 * ignored.
 */
package app.favorites;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;

class FocusGainedButtonFocuser implements FocusListener {
	final FileChooser chooser;

	FocusGainedButtonFocuser(FileChooser chooser) {
		this.chooser = chooser;
	}

	public void focusLost(FocusEvent event) {
	}

	public void focusGained(FocusEvent event) {
		// Walks from last to first, so the final request goes to the lowest-index enabled button.
		for (int i = chooser.toolBar.getComponentCount() - 1; i >= 0; i--) {
			Component c = chooser.toolBar.getComponent(i);

			if (c.isEnabled() && c instanceof AbstractButton) c.requestFocus();
		}
	}
}
