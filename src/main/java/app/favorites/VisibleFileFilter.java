package app.favorites;

import java.io.File;
import java.io.FileFilter;

/**
 * Drops hidden files from a listing unless the chooser shows them.
 */
class VisibleFileFilter implements FileFilter {
	final FileChooser chooser;

	VisibleFileFilter(FileChooser chooser) {
		this.chooser = chooser;
	}

	public boolean accept(File f) {
		return chooser.isShowHiddenFiles() || !chooser.getFileSystemView().isHiddenFile(f);
	}
}
