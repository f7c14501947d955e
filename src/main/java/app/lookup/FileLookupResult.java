package app.lookup;

import java.io.File;

/**
 * Result of checking the files of an installed item in a folder.
 */
public class FileLookupResult {
	public final File file;
	public final boolean matches;

	public FileLookupResult(File file, boolean matches) {
		this.file = file;
		this.matches = matches;
	}
}
