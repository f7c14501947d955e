/*
 * Refreshes the chooser's up, back and forward buttons and one extra button on each property
 * change, taking every state from the current directory and the two history lists.
 */
package app.favorites;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JButton;

/**
 * Updates the enabled state of the navigation buttons.
 */
class ButtonEnableListener implements PropertyChangeListener {
	final JButton button;
	final FileChooser chooser;

	ButtonEnableListener(FileChooser chooser, JButton button) {
		this.chooser = chooser;
		this.button = button;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		File file = chooser.getCurrentDirectory();
		boolean parentEnabled = chooser.getParentFolder(file) != null;
		chooser.upButton.setEnabled(parentEnabled);
		chooser.backButton.setEnabled(chooser.backHistory.size() > 0);

		// The forward button may be absent, so it is updated only when present.
		if (chooser.forwardButton != null)
			chooser.forwardButton.setEnabled(chooser.forwardHistory.size() > 0);

		button.setEnabled(chooser.getFileSystemView().isFileSystem(file));
	}
}
