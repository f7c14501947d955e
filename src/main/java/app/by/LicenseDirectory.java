package app.by;

import java.io.File;

import app.jvm.UserDataDir;

/**
 * The per-user folder holding the licence files and the installation registry (see UserDataDir).
 */
public class LicenseDirectory {

	/** The named file in the licence folder: the existing one if found, else where it would be created. */
	public static File resolve(String name) {
		return UserDataDir.findDataFile(name);
	}

	/** The named sub-folder of the licence folder (not created). */
	public static File getDirectory(String name) {
		return UserDataDir.getDataFile(name);
	}

	private LicenseDirectory() {
	}
}
