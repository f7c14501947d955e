package com.vp.platform.installer.uninstall;

import java.io.File;

import java.util.Iterator;

import javax.swing.JOptionPane;

import app.component.Component2;
import app.component.FileItem;
import app.edition2.InstallationRegistry;
import app.edition2.ProductFileConfig;
import app.install.InstalledFile;
import app.installer.FileLogger;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.installer5.ProductSetupVariant;
import app.jvm.Logger;
import app.registry.ItemRegistry;
import app.swing.Dialogs;

/**
 * The uninstaller of the IDE integrations. It runs in the installation folder the integration was installed
 * from (app/update/UninstallIdeTask runs it there with the argument "silent") and removes the integrations
 * that name the calling main class as their uninstaller from the IDE folder recorded for them in that
 * installation: their own uninstall steps, their registration and the files they installed there. The suite
 * mode of the uninstaller (as in UninstallAction) knows every item the registry of the installation may hold.
 */
final class IdeUninstaller {

	/** Uninstalls the integrations of the installation in the working folder; exits with 0 if one was removed. */
	static void run(String[] args, Class uninstaller) {
		FileLogger.openLog("ide_uninstaller", ".log");
		String name = uninstall(new File("."), uninstaller);
		// Any first argument other than "silent" shows the result dialog. With "silent" nothing is
		// shown.
		if (args.length == 0 || !"silent".equals(args[0])) {
			Dialogs.showWarning(null, name != null ? name + " has been uninstalled." : "The IDE integration is not installed.",
					"Uninstall", name != null ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.WARNING_MESSAGE);
		}
		// The exit code is 1 when no integration was uninstalled, so the calling process can tell.
		System.exit(name != null ? 0 : 1);
	}

	/** Uninstalls the integrations of the given uninstaller installed from the installation; the name of one, or null. */
	static String uninstall(File installDir, Class uninstaller) {
		InstallManager manager = InstallManager.getInstance();
		manager.setService(new DirectoryInstallService(installDir));
		manager.setMode(new ProductSetupVariant());
		InstallationRegistry.refreshProducts(manager.getMode().toItemArray());
		return uninstall(manager.getMode().itemIterator(), uninstaller);
	}

	private static String uninstall(Iterator items, Class uninstaller) {
		String name = null;
		while (items.hasNext()) {
			Component2 item = (Component2) items.next();
			// Sub-items are handled first, so a matching child is removed even when its parent
			// does not match.
			String found = uninstall(item.getState().getComponentIterator(), uninstaller);
			// Classes are compared with ==, so only the exact class object passed in matches.
			if (item instanceof FileItem && ((FileItem) item).getUninstallerClass() == uninstaller
					&& item.getState().isInstalledLocally()) {
				Logger.logInfo("uninstalling " + item.getId() + " from " + item.getState().getInstallPath());
				// Must come before unregisterItem, which deletes the file config that deleteFiles
				// still needs.
				ProductFileConfig.readFileConfig(item);
				ItemRegistry.unregisterItem(item);
				deleteFiles(item);
				found = item.getName();
			}
			// The last name found wins. A later item without a match keeps the earlier name.
			name = found != null ? found : name;
		}
		return name;
	}

	/** Deletes the files the item installed into its IDE folder and the folders left empty by that. */
	private static void deleteFiles(Component2 item) {
		File home = new File(item.getState().getInstallPath());
		InstalledFile[] files = item.getState().getInstalledFiles();
		for (int i = 0; i < files.length; i++) {
			// Relative entries are resolved against the IDE folder, and absolute ones are used as
			// they are.
			File file = files[i].isAbsolutePath() ? new File(files[i].getToPath()) : new File(home, files[i].getToPath());
			InstallManager.getInstance().deleteFile(file);
			deleteEmptyParents(file.getParentFile(), home);
		}
		String[] roots = item.getRootFolders();
		for (int i = 0; roots != null && i < roots.length; i++) {
			// Root folders are removed as well when the deletions left them empty.
			deleteEmptyParents(new File(home, roots[i]), home);
		}
	}

	private static void deleteEmptyParents(File dir, File home) {
		// Walks upward deleting empty folders. It stops at the first non-empty or unlistable one,
		// and at home, compared by path.
		while (dir != null && !dir.equals(home)) {
			String[] names = dir.list();
			if (names == null || names.length > 0) {
				return;
			}
			InstallManager.getInstance().deleteFile(dir);
			dir = dir.getParentFile();
		}
	}
}
