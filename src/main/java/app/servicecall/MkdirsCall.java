package app.servicecall;

import java.io.File;
import java.io.Serializable;

/**
 * Creates a directory with its missing parents; the result tells whether the directory exists.
 */
public class MkdirsCall implements ServiceCall {

	private final File dir;

	public MkdirsCall(File dir) {
		this.dir = dir;
	}

	public Serializable execute() {
		dir.mkdirs();
		// isDirectory is used, not the mkdirs result, so an existing folder also counts as
		// success.
		return Boolean.valueOf(dir.isDirectory());
	}

}
