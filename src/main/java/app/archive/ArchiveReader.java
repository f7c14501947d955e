/*
 * Reads a zip stream into memory as an array of entries, each with its name, directory flag and
 * full content. Both constructors end up with one stream, and each readEntries call wraps that
 * same stream anew. So only the first call starts at the beginning of the archive.
 */
package app.archive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the entries of a zip archive (the body of a licence key file).
 */
public class ArchiveReader {
	private final InputStream in;

	public ArchiveReader(InputStream in) {
		this.in = in;
	}

	public ArchiveReader(byte[] data) {
		this(new ByteArrayInputStream(data));
	}

	public ArchiveEntry[] readEntries() throws IOException {
		List entries = new ArrayList();
		ZipInputStream zip = new ZipInputStream(in);
		for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry())
			entries.add(new ArchiveEntry(e.getName(), e.isDirectory(), zip.readAllBytes()));
		return (ArchiveEntry[]) entries.toArray(new ArchiveEntry[entries.size()]);
	}

	public Iterator entryIterator() throws IOException {
		return Arrays.asList(readEntries()).iterator();
	}
}
