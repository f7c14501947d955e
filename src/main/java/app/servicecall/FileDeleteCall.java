package app.servicecall;

import java.io.File;
import java.io.Serializable;

/**
 * Deletes a file (or an empty directory); the result tells whether it no longer exists.
 */
public class FileDeleteCall implements ServiceCall {

	private final File file;

	public FileDeleteCall(File file) {
		this.file = file;
	}

	public Serializable execute() {
		return Boolean.valueOf(file.delete() || !file.exists());
	}

}
