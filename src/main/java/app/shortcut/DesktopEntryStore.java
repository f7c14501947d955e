package app.shortcut;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import app.desktop.DesktopEntry;
import app.edition2.EnvironmentCheck;
import app.installer4.InstallManager;
import app.jvm.SystemExec;
import app.product.InstallEdition;

/**
 * The shortcuts the installed product makes: one per launcher with a shortcut on this platform,
 * and on Unix one per share mode (the ids recorded in the shortcut list of InstallationRegistry).
 */
public class DesktopEntryStore {

	public static DesktopEntry[] getEntries() {
		File dir = InstallManager.getInstance().getInstallationDirectory();
		String[] shareModes = SystemExec.isWindows() ? new String[] { "" } : new String[] { "", "|all-share", "|local-share", "|user-share" };
		Collection entries = new ArrayList();
		InstallEdition[] launchers = EnvironmentCheck.loadProduct(dir, InstallManager.getInstance().getInstallKind()).getShortcuts();
		for (int i = 0; launchers != null && i < launchers.length; i++) {
			if (launchers[i].getShortcutName() != null) {
				for (int m = 0; m < shareModes.length; m++) {
					entries.add(new DesktopEntry(launchers[i].getShortcutName() + shareModes[m], launchers[i].getDescription(),
							launchers[i].getExecutablePath(), launchers[i].getIconPath(), shareModes[m].length() == 0 ? null : shareModes[m]));
				}
			}
		}
		return (DesktopEntry[]) entries.toArray(new DesktopEntry[entries.size()]);
	}

	private DesktopEntryStore() {
	}
}
