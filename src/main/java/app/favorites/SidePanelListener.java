package app.favorites;

import java.io.File;

/**
 * Lets the favorites panel of a FileChooser2 read and change the folder selected in its tree.
 */
class SidePanelListener implements FileNavigator {
	final FileChooser2 chooser;

	SidePanelListener(FileChooser2 chooser) {
		this.chooser = chooser;
	}

	public File getCurrentDirectory() {
		return chooser.fileList.getSelectedFile();
	}

	public void setCurrentDirectory(File dir) {
		chooser.fileList.showDirectory(dir);
	}
}
