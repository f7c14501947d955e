package app.servicecall;

import java.io.File;

/**
 * Deletes a file; the result tells whether it no longer exists.
 */
public class FileDeleteCall extends FileExistsCall {

	public FileDeleteCall(File file) {
		super(file);
	}

}
