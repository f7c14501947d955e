/*
 * Describes IntelliJ IDEA as an IDE target: default and example home folders per platform, a home
 * check that requires plugins and lib folders, and a static copy of orm.jar into a plug-in lib
 * folder.
 */
package app.ide;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.jvm.Logger;
import app.jvm.SystemExec;

/**
 * An IntelliJ IDEA installation.
 */
public class IntelliJInstaller extends DbvaTarget {

	public String getName() {
		return "IntelliJ IDEA";
	}

	public String getDefaultPath() {
		return SystemExec.isWindows() ? "C:\\Program Files\\JetBrains\\IntelliJ IDEA" : userPath("idea");
	}

	public String getExample() {
		return SystemExec.isWindows() ? "C:\\Program Files\\JetBrains\\IntelliJ IDEA 9" : "/opt/idea";
	}

	public boolean isValidHome(File home) {
		// A folder with plugins but no lib folder is rejected.
		return new File(home, "plugins").isDirectory() && new File(home, "lib").isDirectory();
	}

	/** Copies the libraries the plug-in needs (orm.jar) from the installation into the plug-in lib folder. */
	public static void installLibraries(File installDir, String libDir) {
		File source = new File(new File(installDir, "lib"), "orm.jar");
		try {
			// Without the jar nothing is copied or logged. An existing copy is replaced, and
			// failures are only logged.
			if (source.exists()) {
				new File(libDir).mkdirs();
				Files.copy(source.toPath(), new File(libDir, source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception e) {
			Logger.logWarningException(e);
		}
	}
}
