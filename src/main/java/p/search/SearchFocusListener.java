/*
 * Moves the placeholder in and out of the search field as focus changes: the text is cleared or
 * fully selected on focus gain, and the placeholder is restored in grey when the field is left
 * empty.
 */
package p.search;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.UIManager;

class SearchFocusListener implements FocusListener {

	final PlaceholderTextField searchField;

	SearchFocusListener(PlaceholderTextField searchField) {
		this.searchField = searchField;
	}

	public void focusGained(FocusEvent fe) {
		// Turning search off around setText makes restartSearchTimer stop the timer rather than
		// start it.
		searchField.searchEnabled = false;
		searchField.setForeground(UIManager.getColor("TextField.foreground"));
		String text = searchField.getText();
		if (searchField.placeholder.equals(text))
			searchField.setText("");
		else
			searchField.selectAll();
		searchField.searchEnabled = true;
	}

	public void focusLost(FocusEvent fe) {
		String text = searchField.getText();
		if (text.length() == 0){
			searchField.searchEnabled = false;
			searchField.setForeground(Color.GRAY);
			searchField.setText(searchField.placeholder);
			searchField.searchEnabled = true;
		}
	}
}
