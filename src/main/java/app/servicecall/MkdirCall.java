package app.servicecall;

import java.io.File;
import java.io.Serializable;

/**
 * Creates one directory (its parent must exist); the result tells whether it was created.
 */
public class MkdirCall implements ServiceCall {

	private final File dir;

	public MkdirCall(File dir) {
		this.dir = dir;
	}

	public Serializable execute() {
		// False if the directory already exists or its parent is missing.
		return Boolean.valueOf(dir.mkdir());
	}

}
