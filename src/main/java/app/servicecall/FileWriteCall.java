/*
 * Writes either a byte array or the whole content of a source file to a target file. It can append
 * or overwrite, and it returns null when done. The stream constructor reads everything at once, so
 * the call holds only bytes and a file reference.
 */
package app.servicecall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.file.Files;

import lombok.SneakyThrows;

/**
 * Writes content (bytes, a stream read at once, or another file's content) to a file, optionally appending.
 */
public class FileWriteCall implements ServiceCall {

	private byte[] content;

	/**
	 * Set only by the file-to-file constructor; when present it wins over content.
	 */
	private File source;

	private final File file;

	/**
	 * Only the byte-array constructor can set it; the stream and file constructors overwrite.
	 */
	private boolean append;

	public FileWriteCall(byte[] content, File file) {
		this(content, file, false);
	}

	public FileWriteCall(byte[] content, File file, boolean append) {
		this.content = content;
		this.file = file;
		this.append = append;
	}

	public FileWriteCall(InputStream in, File file) throws IOException {
		// Reads the stream to its end here, not at execute time; the caller still owns and closes
		// the stream.
		this(in.readAllBytes(), file);
	}

	public FileWriteCall(File source, File file) {
		this.source = source;
		this.file = file;
	}

	@SneakyThrows
	public Serializable execute() {
		OutputStream out = new FileOutputStream(file, append);
		try {
			out.write(source != null ? Files.readAllBytes(source.toPath()) : content);
		} finally {
			// Closes the file even when reading the source or writing fails, before the exception
			// propagates.
			out.close();
		}
		return null;
	}

}
