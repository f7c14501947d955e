package p.search;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class HintDocumentListener implements DocumentListener {

	final HintTextField hintField;

	HintDocumentListener(HintTextField hintField) {
		this.hintField = hintField;
	}

	public void removeUpdate(DocumentEvent de) {
		updateHintState();
	}

	public void insertUpdate(DocumentEvent de) {
		updateHintState();
	}
	
	public void changedUpdate(DocumentEvent de) {
	}

	private void updateHintState() {
		// updatingText is set around programmatic setText calls, so showing or clearing the hint
		// is not taken for user input.
		if (!hintField.updatingText) {
			// Restore text color to the UI default if this is the first time text
			// has been entered in the text field.
			boolean emptyText = hintField.getText().length() == 0;
			// showingHint follows emptiness. Only the change to non-empty restores the color; the
			// hint text itself returns on focus loss.
			if (emptyText != hintField.showingHint) {
				hintField.showingHint = emptyText;
				if (!hintField.showingHint)
					hintField.resetForeground();
			}
		}
	}
}
