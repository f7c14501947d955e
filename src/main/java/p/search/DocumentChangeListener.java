/*
 * Restarts the field's search timer on each text insertion or removal, so the search fires only
 * once typing pauses.
 */
package p.search;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {

	final PlaceholderTextField searchField;

	DocumentChangeListener(PlaceholderTextField searchField) {
		this.searchField = searchField;
	}

	public void insertUpdate(DocumentEvent de) {
		searchField.restartSearchTimer();
	}

	public void removeUpdate(DocumentEvent de) {
		searchField.restartSearchTimer();
	}
	
	/**
	 * Attribute changes leave the text as it is, so they are ignored.
	 */
	public void changedUpdate(DocumentEvent de) {
	}
}
