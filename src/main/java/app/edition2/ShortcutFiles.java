package app.edition2;

import java.io.File;

import app.desktop.DesktopEntry;
import app.jvm.Logger;

/**
 * Steps around renaming shortcuts: load their recorded locations, make the paths canonical,
 * record the new locations, and forget deleted ones (see InstallationRegistry shortcut list).
 */
public class ShortcutFiles {

	public static void prepare(String installDir, DesktopEntry[] shortcuts) {
		InstallationRegistry.loadShortcuts(installDir, shortcuts);
	}

	public static void toCanonicalFiles(String installDir, DesktopEntry[] shortcuts) {
		for (int i = 0; shortcuts != null && i < shortcuts.length; i++) {
			if (shortcuts[i].getFilePath() != null) {
				try {
					shortcuts[i].setFile(new File(shortcuts[i].getFilePath()).getCanonicalFile());
				} catch (Exception e) {
					Logger.logWarningException(e);
				}
			}
		}
	}

	public static void toLocalFiles(String installDir, DesktopEntry[] shortcuts) {
		InstallationRegistry.saveShortcuts(installDir, shortcuts);
	}

	public static void finishDelete(String installDir, DesktopEntry[] shortcuts) {
		InstallationRegistry.removeShortcuts(installDir, shortcuts);
	}

	private ShortcutFiles() {
	}
}
