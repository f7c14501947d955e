package app.component;

import java.io.File;

import app.lookup.FileLookupResult;

/**
 * Checks whether an item installed into an IDE folder still fits that IDE: the item is supported on
 * this platform and the folder holds a supported version of the IDE.
 */
public class FileManager {
	private final FileItem item;

	public FileManager(FileItem item) {
		this.item = item;
	}

	public FileLookupResult lookup(File home) {
		boolean matches = item.isSupported() && item.getInstallHandler().isValidHome(home)
				&& item.getInstallHandler().checkVersion(home).supported;
		return new FileLookupResult(home, matches);
	}
}
