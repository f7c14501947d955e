/*
 * Stops the rename click timer when the file view loses focus, so a pending slow click does not
 * open the editor afterwards.
 */
package app.favorites;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FileViewFocusListener extends FocusAdapter {

	final FileViewPanel view;
	
	FileViewFocusListener(FileViewPanel view) {
		this.view = view;
	}
	
	@Override public void focusGained(FocusEvent e) {
	}
	@Override public void focusLost(FocusEvent e) {
		view.stopTimer();
	}
}
