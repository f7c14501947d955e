/*
 * On each property change, enables the three given buttons from the chooser's state: the first
 * when the current directory has a parent, the second when the back history is non-empty, and the
 * third when the directory is a file-system location.
 */
package app.favorites;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JButton;

class ButtonStateListener implements PropertyChangeListener {
	final JButton button;
	final JButton button1;
	final JButton button2;
	final FileChooser chooser;

	ButtonStateListener(FileChooser chooser, JButton button3, JButton button4, JButton button5) {
		this.chooser = chooser;
		this.button = button3;
		this.button1 = button4;
		this.button2 = button5;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		File file = chooser.getCurrentDirectory();
		boolean parentEnabled = chooser.getParentFolder(file) != null;
		button.setEnabled(parentEnabled);
		button1.setEnabled(chooser.backHistory.size() > 0);

		// Skipped when the chooser has no forward button.
		if (chooser.forwardButton != null)
			chooser.forwardButton.setEnabled(chooser.forwardHistory.size() > 0);

		button2.setEnabled(chooser.getFileSystemView().isFileSystem(file));
	}
}
