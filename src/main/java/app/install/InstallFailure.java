package app.install;

import java.io.File;

/**
 * A file that could not be installed, with the error raised.
 */
public class InstallFailure {
	public final File file;
	public final Throwable error;

	public InstallFailure(File file, Throwable error) {
		this.file = file;
		this.error = error;
	}
}
