package app.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.component.Component2;
import app.edition2.CacheCleaner;
import app.edition2.InstallationRegistry;
import app.edition2.ProductEditionFiles;
import app.edition2.ProductFileConfig;
import app.edition2.ShortcutUtil;
import app.install.ProductState;

/**
 * Registers installed items (suite registry, installed-files list, edition, shortcuts, install hooks)
 * and removes them again.
 */
public class ItemRegistry {
	/**
	 * Static, so it holds every item registered in this run of the JVM. unregister only undoes
	 * these.
	 */
	private static final Collection registered = new ArrayList();

	/** Registers an item whose files were installed, and its sub-items installed in the same run. */
	public static void register(Component2 item) {
		InstallationRegistry.refreshSuiteProducts(item);
		item.prepareInstall();
		ProductFileConfig.writeFileConfig(item);
		ProductEditionFiles.saveEditions(item);
		ShortcutUtil.installShortcut(item);
		CacheCleaner.clean(item);
		item.finishInstall();
		registered.add(item);
		// Sub-items are registered after their parent, and only those marked as installed in this
		// run.
		for (Iterator it = item.getState().getComponentIterator(); it.hasNext();) {
			Component2 child = (Component2) it.next();
			if (child.getState().getInstalledInRun()) {
				register(child);
			}
		}
	}

	/** Takes back the registration made by register in this run, if any. */
	public static void unregister(Component2 item) {
		// remove returns false for an item not registered here, so nothing is undone for it.
		if (registered.remove(item)) {
			remove(item);
		}
	}

	/** Uninstalls an item installed in this suite, and its sub-items. */
	public static void unregisterItem(Component2 item) {
		ProductState state = item.getState();
		// Sub-items are uninstalled before their parent, each only if installed in the suite
		// folder.
		for (Iterator it = state.getComponentIterator(); it.hasNext();) {
			unregisterItem((Component2) it.next());
		}
		if (state.isInstalledLocally()) {
			item.uninstall();
			remove(item);
		}
	}

	private static void remove(Component2 item) {
		ShortcutUtil.deleteShortcuts(item);
		ProductFileConfig.deleteFileConfig(item);
		ProductEditionFiles.applyEdition(item);
		InstallationRegistry.unregisterProduct(item);
	}

	private ItemRegistry() {
	}
}
