// Stand-in for the install4j installer runtime (com.install4j), which runs this product's installer actions:
// only the members the code calls, written from the callers.
// Windows shell folders: there are none outside Windows.
package com.install4j.runtime.installer.platform.win32;

public class FolderInfo {

	public static String getSpecialFolder(int csidl, boolean allUsers) {
		return null;
	}

}
