package app.integration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.desktop.DesktopEntry;
import app.jvm.Logger;

/**
 * Keeps the copies of shortcuts on the user's desktop in line with the renamed shortcuts.
 */
public class IntegratorUtil {
	private static final IntegratorUtil instance = new IntegratorUtil();

	public static IntegratorUtil getInstance() {
		return instance;
	}

	/** Replaces a desktop copy named after the shortcut's executable by a copy of the renamed shortcut file. */
	public void updateDesktopShortcuts(DesktopEntry[] shortcuts, File desktop) {
		if (!desktop.isDirectory()) {
			return;
		}
		for (int i = 0; shortcuts != null && i < shortcuts.length; i++) {
			DesktopEntry entry = shortcuts[i];
			String exec = entry.getExecutablePath();
			if (entry.getFilePath() == null || exec == null) {
				continue;
			}
			File old = new File(desktop, new File(exec).getName() + ".desktop");
			if (old.exists()) {
				try {
					Files.copy(new File(entry.getFilePath()).toPath(), new File(desktop, entry.getFileName()).toPath(),
							StandardCopyOption.REPLACE_EXISTING);
					if (!old.getName().equals(entry.getFileName())) {
						old.delete();
					}
				} catch (Exception e) {
					Logger.logWarningException(e);
				}
			}
		}
	}

	private IntegratorUtil() {
	}
}
