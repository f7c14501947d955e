/*
 * Reads, updates and prunes a component's edition properties file, leaving the meaning of its
 * entries to the component's edition handler. findEditionFile picks one copy and readConfig wraps
 * it, with null properties when the file is absent. loadEdition resolves the edition from that
 * copy, saveEditions stores the edition, and applyEdition clears it again. Read and write failures
 * are logged, not thrown.
 */
package app.edition2;

import app.installer4.InstallManager;
import app.jvm.Logger;
import app.by.LicenseDirectory;
import app.component.Component2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class ProductEditionFiles {

	private static final String EDITION_FILE_NAME = "product_edition.properties";

	/**
	 * Returns null, after logging, when no copy exists in the license directory or any root
	 * folder.
	 */
	public static String loadEdition(Component2 component) {
		EditionConfig config = loadConfig(component);
		Properties properties = config.properties;
		if (properties == null) {
			Logger.logError("product edition properties not found: " + component.getName() + ", " + component.getState().getDirectory());
			return null;
		}
		return component.getEditionHandler().resolveEdition(component, properties);
	}

	public static void saveEditions(Component2 component) {
		// Always targets the first root folder, even if the copy that loadEdition reads lives
		// elsewhere; a missing file starts from empty properties.
		File file = new File(new File(component.getState().getDirectory(), component.getRootFolders()[0]), EDITION_FILE_NAME);
		EditionConfig config = readConfig(component, file);
		Properties properties = config.properties;
		if (properties == null) {
			properties = new Properties();
		}
		component.getEditionHandler().storeEdition(component, properties);
		writeProperties(component, properties, file);
		// The license-directory copy is only updated here, never created, and once it exists
		// findEditionFile prefers it.
		File licenseFile = LicenseDirectory.resolve(EDITION_FILE_NAME);
		if (licenseFile.exists()) {
			config = readConfig(component, licenseFile);
			properties = config.properties;
			if (properties == null) {
				properties = new Properties();
			}
			component.getEditionHandler().storeEdition(component, properties);
			writeProperties(component, properties, licenseFile);
		}
	}

	public static void applyEdition(Component2 component) {
		EditionConfig config = loadConfig(component);
		Properties properties = config.properties;
		if (properties != null) {
			component.getEditionHandler().clearEdition(component, properties);
			// If clearing leaves no entries, the file is removed instead of being written empty.
			if (properties.size() <= 0) {
				deleteFile(component, config.file);
			} else {
				writeProperties(component, properties, config.file);
			}
		}
	}

	private static EditionConfig loadConfig(Component2 component) {
		return readConfig(component, findEditionFile(component));
	}

	private static EditionConfig readConfig(Component2 component, File file) {
		Properties properties = null;
		if (file.exists()) {
			properties = new Properties();
			try {
				InputStream is = new FileInputStream(file);
				try {
					properties.load(is);
				} catch (Exception e) {
					Logger.logError("failed on read product edition properties... ...");
					Logger.logErrorException(e);
				}
				// A failed load is only logged, so the config may hold empty or partial properties
				// rather than null.
				is.close();
			} catch (Exception e) {
				Logger.logError("failed on read product edition properties...");
				Logger.logErrorException(e);
			}
		}
		return new EditionConfig(properties, file);
	}

	private static void writeProperties(Component2 component, Properties properties, File file) {
		try {
			// Parent folders are created first so that a fresh root folder can receive the file.
			if (!file.getParentFile().exists()) {
				InstallManager.getInstance().mkdirs(file.getParentFile());
			}
			InstallManager.getInstance().writeProperties(properties, file);
		} catch (Exception e) {
			Logger.logError("failed on write product edition properties...");
			Logger.logErrorException(e);
		}
	}

	private static void deleteFile(Component2 component, File file) {
		InstallManager.getInstance().deleteFile(file);
	}

	// Prefers the license directory copy, then the first directory, then any other existing one.
	private static File findEditionFile(Component2 component) {
		File file = LicenseDirectory.resolve(EDITION_FILE_NAME);
		if (file.exists()) {
			return file;
		}
		String[] dirNames = component.getRootFolders();
		// Requires at least one root folder. Example: with roots a, b and c, no license copy, and
		// only b holding the file, b's file is returned; if none holds it, a's missing path comes
		// back and readConfig maps it to null properties.
		file = new File(new File(component.getState().getDirectory(), dirNames[0]), EDITION_FILE_NAME);
		if (!file.exists()) {
			for (int i = 1, len = dirNames.length; i < len; ++i) {
				File searchedFile = new File(new File(component.getState().getDirectory(), dirNames[i]), EDITION_FILE_NAME);
				if (searchedFile.exists()) {
					return searchedFile;
				}
			}
		}
		return file;
	}
}
