package app.license;

import java.io.File;

/**
 * Checks the license key file path the user entered.
 */
public class LicensePathValidator {

	/** Returns the problem with the path, or null if it names a license key file the filter accepts. */
	public String validate(String path, Screen filter) {
		if (path == null || path.trim().length() == 0)
			return "Please select the license key file.";
		File file = new File(path.trim());
		if (!file.isFile())
			return "License key file not found: " + file.getAbsolutePath();
		if (!filter.accept(file))
			return "Not a license key file (" + filter.getDescription() + "): " + file.getName();
		return null;
	}
}
