package app.by;

import java.io.File;

/**
 * A licence key file found next to the installer, with the licence entries it holds.
 */
class LicenseFile {
	/** The file name. */
	final String name;

	/** The licences in the file, or null if it is not a licence key file. */
	final LicenseEntry[] entries;

	LicenseFile(File file) {
		name = file.getName();
		String[][] read = LicenseKeyManager.readLicenseEntries(file);
		if (read == null) {
			entries = null;
		} else {
			entries = new LicenseEntry[read.length];
			for (int i = 0; i < read.length; i++)
				entries[i] = new LicenseEntry(read[i][0], read[i][1]);
		}
	}
}
