package app.component;

import app.lookup.FileLookupResult;

/**
 * An installed item whose IDE no longer fits it (see FileManager).
 */
public class DataEntry {
	public final FileItem item;
	public final FileLookupResult result;

	public DataEntry(FileItem item, FileLookupResult result) {
		this.item = item;
		this.result = result;
	}
}
