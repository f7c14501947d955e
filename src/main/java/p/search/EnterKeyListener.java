/*
 * Runs the search callback with the current text when Enter is pressed; the field uses this
 * listener in enter-key-only mode.
 */
package p.search;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter {

	final PlaceholderTextField searchField;

	EnterKeyListener(PlaceholderTextField searchField) {
		this.searchField = searchField;
	}

	@Override
	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			// Skipped while search notifications are disabled.
			if (searchField.searchEnabled)
				searchField.listener.search(searchField.getText());
		}
	}
}
