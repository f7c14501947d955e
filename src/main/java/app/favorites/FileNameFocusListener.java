package app.favorites;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Selects the whole path when the path field gets the focus, for copying.
 */
class FileNameFocusListener implements FocusListener {
	final FileChooser2 chooser;

	FileNameFocusListener(FileChooser2 chooser) {
		this.chooser = chooser;
	}

	public void focusGained(FocusEvent e) {
		chooser.pathField.selectAll();
	}

	public void focusLost(FocusEvent e) {
		chooser.pathField.select(0, 0);
	}
}
