package app.changes;

import app.files.FileEntry;

/**
 * The files of a pending update: added and modified ones (with their downloaded copy as location),
 * removed ones, and unchanged ones.
 */
public class UpdateChanges {
	private final FileEntry[] added;
	private final FileEntry[] modified;
	private final FileEntry[] removed;

	UpdateChanges(FileEntry[] added, FileEntry[] modified, FileEntry[] removed) {
		this.added = added;
		this.modified = modified;
		this.removed = removed;
	}

	public FileEntry[] getAddedFiles() {
		return added;
	}

	public FileEntry[] getModifiedFiles() {
		return modified;
	}

	public FileEntry[] getRemovedFiles() {
		return removed;
	}

	/** The pending update only lists changed files. */
	public FileEntry[] getUnchangedFiles() {
		return new FileEntry[0];
	}
}
