/*
 * Moves the hint text in and out of the field as focus changes: the hint is shown when the field
 * is left empty and cleared on entry.
 */
package p.search;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class HintFocusListener implements FocusListener {

	final HintTextField hintField;

	HintFocusListener(HintTextField hintField) {
		this.hintField = hintField;
	}

	public void focusLost(FocusEvent fe) {
		if (hintField.getText().isEmpty()) {
			hintField.showingHint = true;
			hintField.showHint();
		}
	}

	public void focusGained(FocusEvent fe) {
		if (hintField.showingHint) {
			hintField.showingHint = false;
			clearHint();
		}
	}

	private void clearHint() {
		hintField.resetForeground();
		// Keeps the document listener from treating the cleared hint as user input.
		hintField.updatingText = true;
		hintField.setText(null);
		hintField.updatingText = false;
	}
}
