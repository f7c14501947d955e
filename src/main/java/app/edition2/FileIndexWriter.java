/*
 * Appends the entries of a FileIndex to the index file in a folder, one "status|absolute path"
 * line each, in the index's insertion order. An empty index writes nothing and does not create the
 * file.
 */
package app.edition2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes a FileIndex as `.file_index.txt` in the installation folder: one "status|path" line per file.
 */
public class FileIndexWriter {
	public static final String FILE_NAME = ".file_index.txt";

	public static void write(FileIndex index, File dir) throws Exception {
		if (index.getFiles().isEmpty()) {
			return;
		}
		// Opened in append mode as UTF-8, so a later run adds its lines after the earlier ones
		// instead of replacing them.
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(dir, FILE_NAME), true), "UTF-8"));
		try {
			for (Iterator it = index.getFiles().entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				out.println(e.getValue() + "|" + e.getKey());
			}
		} finally {
			out.close();
		}
	}

	private FileIndexWriter() {
	}
}
