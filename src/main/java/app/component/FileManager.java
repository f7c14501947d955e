package app.component;

import java.io.File;

import app.lookup.FileLookupResult;

/**
 * Checks whether the files of an item are still present in the folder it was installed into:
 * the installed-files list of the item must be there.
 */
public class FileManager {
	private final FileItem item;

	public FileManager(FileItem item) {
		this.item = item;
	}

	public FileLookupResult lookup(File dir) {
		File list = new File(dir, item.getInstalledXmlPath());
		return new FileLookupResult(list, list.isFile());
	}
}
