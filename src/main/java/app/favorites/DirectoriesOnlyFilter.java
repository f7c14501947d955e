package app.favorites;

import java.io.File;
import java.io.FileFilter;

/**
 * Keeps only the folders of a listing (directories-only mode).
 */
class DirectoriesOnlyFilter implements FileFilter {
	final FileChooser chooser;

	DirectoriesOnlyFilter(FileChooser chooser) {
		this.chooser = chooser;
	}

	public boolean accept(File f) {
		return chooser.getFileSystemView().isTraversable(f).booleanValue();
	}
}
