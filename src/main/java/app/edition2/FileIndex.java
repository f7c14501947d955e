package app.edition2;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The files written by the installer, each with a status (0 = installed), written out by FileIndexWriter.
 */
public class FileIndex {
	public static final int INSTALLED = 0;

	private final Map files = new LinkedHashMap();

	public void add(File file) {
		files.put(file.getAbsoluteFile(), Integer.valueOf(INSTALLED));
	}

	public void markFile(File file, int status) {
		files.put(file.getAbsoluteFile(), Integer.valueOf(status));
	}

	public void remove(File file) {
		files.remove(file.getAbsoluteFile());
	}

	/** Deletes the file and drops it from the index. */
	public boolean deleteFile(File file) {
		remove(file);
		return file.delete();
	}

	public Map getFiles() {
		return files;
	}
}
