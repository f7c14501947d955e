package app.install;

/**
 * A file written by the installer: target path, md5 of the content and whether the path is absolute.
 */
public class InstalledFile {
	private final String toPath;
	private final String md5;
	private final boolean absolute;

	public InstalledFile(String toPath, String md5, boolean absolute) {
		this.toPath = toPath;
		this.md5 = md5;
		this.absolute = absolute;
	}

	public String getToPath() {
		return toPath;
	}

	public String getMd5() {
		return md5;
	}

	public boolean isAbsolutePath() {
		return absolute;
	}
}
