/*
 * Decides which entries the chooser lists, according to whether directory selection, file
 * selection or both are enabled.
 */
package app.favorites;

import java.io.File;
import java.io.FileFilter;

class FileListFilter implements FileFilter {
	final FileChooser chooser;

	FileListFilter(FileChooser chooser) {
		this.chooser = chooser;
	}

	public boolean accept(File f) {
		//Always show non-existent nodes:
		if (!f.exists()) return true;

		boolean showFiles = chooser.isDirectorySelectionEnabled() && f.isDirectory();
		// Regular files pass only in file-selection mode, and never when the view reports them as
		// a drive.
		if (showFiles || (chooser.isFileSelectionEnabled() && !chooser.getFileSystemView().isDrive(f) && f.isFile()))
			return true;
		else
			return false;
	}
}
