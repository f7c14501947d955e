package app.favorites;

import java.io.File;
import java.util.Vector;

/**
 * The files chosen last, newest first, at most a given number.
 */
class RecentFiles {
	private final int max;
	private Vector files = new Vector();

	RecentFiles(int max) {
		this.max = max;
	}

	void addFile(File file) {
		// A file already in the list is moved to the front, not added twice.
		files.remove(file);
		files.add(0, file);
		if (files.size() > max)
			files.setSize(max);
	}

	void addFiles(File[] newFiles) {
		// Added from last to first, so newFiles[0] ends up at the front.
		for (int i = newFiles.length - 1; i >= 0; i--)
			addFile(newFiles[i]);
	}

	Vector getFiles() {
		return files;
	}

	void setFiles(Vector files) {
		this.files = files == null ? new Vector() : files;
	}
}
