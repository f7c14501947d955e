package app.favorites;

import javax.swing.filechooser.FileFilter;

/**
 * An entry of the "Files of type" combo.
 */
class FilterItem {
	private final FileFilter filter;

	FilterItem(FileFilter filter) {
		this.filter = filter;
	}

	FileFilter getFilter() {
		return filter;
	}

	@Override
	public String toString() {
		return filter == null ? "" : filter.getDescription();
	}
}
