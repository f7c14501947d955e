// Stand-in for the install4j installer runtime (com.install4j), which runs this product's installer actions:
// only the members the code calls, written from the callers.
package com.install4j.runtime.installer.helper.fileinst;

import java.io.File;

public class FileInstaller {

	private static final FileInstaller INSTANCE = new FileInstaller();

	public static FileInstaller getInstance() {
		return INSTANCE;
	}

	public void createDirectory(File dir) {
		dir.mkdirs();
	}

	/** The stand-in keeps no uninstaller, so nothing is recorded. */
	public void registerUninstallFile(File file) {
	}

}
