package app.favorites;

import java.io.File;

/**
 * A file of the file view with the name shown for it.
 */
class FileListItem {
	private File file;
	private String name;

	FileListItem(File file, String name) {
		update(file, name);
	}

	void update(File file, String name) {
		this.file = file;
		this.name = name;
	}

	File getFile() {
		return file;
	}

	@Override
	public String toString() {
		return name;
	}
}
