package app.favorites;

import java.io.File;

import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

/**
 * The "All Files" filter; hidden files only if they are to be shown.
 */
class AcceptAllFilter extends FileFilter {
	final FileChooser chooser;
	private boolean showHiddenFiles = true;

	AcceptAllFilter(FileChooser chooser) {
		this.chooser = chooser;
	}

	void setShowHiddenFiles(boolean show) {
		showHiddenFiles = show;
	}

	public boolean accept(File f) {
		return showHiddenFiles || !f.isHidden();
	}

	public String getDescription() {
		return chooser.getLocalizedString("FileChooser.acceptAllFileFilterText", chooser.getLocale(), "All Files");
	}
}
