package app.favorites;

import javax.swing.JPanel;

/**
 * The "File name" row of the Mac layout.
 */
class FileNamePanel extends JPanel {
	final FileChooser chooser;

	FileNamePanel(FileChooser chooser) {
		this.chooser = chooser;
	}
}
