package app.archive;

/**
 * An entry of an archive read by ArchiveReader, with its whole content.
 */
public class ArchiveEntry {
	private final String name;
	private final boolean directory;
	private final byte[] data;

	ArchiveEntry(String name, boolean directory, byte[] data) {
		this.name = name;
		this.directory = directory;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public boolean isDirectory() {
		return directory;
	}

	public byte[] getData() {
		return data;
	}
}
