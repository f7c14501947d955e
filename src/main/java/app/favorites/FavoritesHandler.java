package app.favorites;

import java.io.File;

/**
 * Lets the favorites panel of a FileChooser read and change its current folder.
 */
class FavoritesHandler implements FileNavigator {
	final FileChooser chooser;

	FavoritesHandler(FileChooser chooser) {
		this.chooser = chooser;
	}

	public File getCurrentDirectory() {
		return chooser.getCurrentDirectory();
	}

	public void setCurrentDirectory(File dir) {
		chooser.setCurrentDirectory(dir);
	}
}
