package app.servicecall;

import java.io.File;
import java.io.Serializable;

/**
 * Tells whether a file or directory can be written.
 */
public class FileWritableCall implements ServiceCall {

	private final File file;

	public FileWritableCall(File file) {
		this.file = file;
	}

	public Serializable execute() {
		return Boolean.valueOf(file.canWrite());
	}

}
