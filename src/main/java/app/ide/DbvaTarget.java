package app.ide;

import java.io.File;

/**
 * An IDE an integration is installed into: its name, where it usually lives and how to recognise
 * a valid and supported installation folder.
 */
public abstract class DbvaTarget {

	/** Result of checking the version of an IDE installation. */
	public static class VersionCheck {
		public final boolean supported;

		public VersionCheck(boolean supported) {
			this.supported = supported;
		}
	}

	public abstract String getName();

	/** Home folder suggested when none is chosen yet. */
	public abstract String getDefaultPath();

	/** An example home folder shown in error messages. */
	public abstract String getExample();

	public abstract boolean isValidHome(File home);

	public VersionCheck checkVersion(File home) {
		return new VersionCheck(true);
	}

	public String getSupportedVersions() {
		return "all versions";
	}

	protected static String userPath(String name) {
		return new File(System.getProperty("user.home"), name).getAbsolutePath();
	}
}
