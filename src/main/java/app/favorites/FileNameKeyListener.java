package app.favorites;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Takes what is typed in the file name field as the selection.
 */
class FileNameKeyListener extends KeyAdapter {
	final FileChooser chooser;

	FileNameKeyListener(FileChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		chooser.fileNameField.textChanged();
	}
}
