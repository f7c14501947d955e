// Stand-in for the install4j installer runtime (com.install4j), which runs this product's installer actions:
// only the members the code calls, written from the callers.
// Windows shell folders and links: there are none outside Windows, so folders are null and links fail.
package com.install4j.api.windows;

import java.io.File;
import java.io.IOException;

public class WinFileSystem {

	public static File getSpecialFolder(SpecialFolder folder, boolean allUsers) {
		return null;
	}

	public static void createShellLink(File link, File target, File workingDirectory) throws IOException {
		throw new IOException("Windows shell links are not available here: " + link);
	}

	public static void createStartMenuEntry(String programGroup, String name, File target, boolean allUsers,
			File workingDirectory) throws IOException {
		throw new IOException("The Windows start menu is not available here: " + programGroup + "/" + name);
	}

}
