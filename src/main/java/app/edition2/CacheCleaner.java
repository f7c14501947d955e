package app.edition2;

import java.io.File;
import java.util.Iterator;

import app.component.Component2;
import app.component.FileItem;
import app.ide.EclipseInstall;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;
import app.jvm.Logger;

/**
 * Clears the plug-in caches of the IDEs integrations were installed into, so the IDE picks up the new plug-in.
 */
public class CacheCleaner {

	/** Cleans the caches for every item of the running installer that was installed in this run. */
	public static void clean() {
		InstallerComponent mode = InstallManager.getInstance().getMode();
		if (mode != null) {
			for (Iterator it = mode.itemIterator(); it.hasNext();) {
				cleanInstalled((Component2) it.next());
			}
		}
	}

	private static void cleanInstalled(Component2 item) {
		if (item.getState().getInstalledInRun()) {
			clean(item);
		}
		for (Iterator it = item.getState().getComponentIterator(); it.hasNext();) {
			cleanInstalled((Component2) it.next());
		}
	}

	/** Deletes the Eclipse update cache (configuration/org.eclipse.update) of an Eclipse integration. */
	public static void clean(Component2 item) {
		String home = item.getState().getInstallPath();
		if (item instanceof FileItem && ((FileItem) item).getInstallHandler() instanceof EclipseInstall && home != null) {
			delete(new File(new File(home, "configuration"), "org.eclipse.update"));
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		if (file.exists() && !file.delete()) {
			Logger.logWarning("cannot delete " + file);
		}
	}

	private CacheCleaner() {
	}
}
