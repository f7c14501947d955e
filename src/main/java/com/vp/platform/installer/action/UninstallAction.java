/*
 * Uninstalls the whole suite: it picks an install service, unregisters every item of the product
 * setup mode, clears caches and the suite's registry record, and then deletes the desktop
 * shortcuts recorded for the suite. The log and the mode are set once in a static initializer,
 * before any instance runs. Each phase has its own catch, so a failure while unregistering still
 * lets shortcut removal run, and the method always reports success.
 */
package com.vp.platform.installer.action;

import com.install4j.api.actions.AbstractUninstallAction;
import com.install4j.api.context.UninstallerContext;

import java.io.File;

import app.desktop.DesktopEntry;
import app.shortcut.DesktopEntryStore;
import app.edition2.CacheCleaner;
import app.edition2.InstallationRegistry;
import app.installer.FileLogger;
import app.installer4.DirectInstallService;
import app.installer4.ElevatedInstallService;
import app.installer4.InstallManager;
import app.installer5.ProductSetupVariant;
import app.component.Component2;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.registry.ItemRegistry;

public class UninstallAction extends AbstractUninstallAction {

    static {
        // Runs once when the class loads, so every later call to uninstall shares the same log and
        // mode.
        FileLogger.openLog("suite_uninstaller", ".log");
        InstallManager.getInstance().setMode(new ProductSetupVariant());
    }

    public boolean uninstall(UninstallerContext uninstallerContext) {
        try {
            InstallManager installManager = InstallManager.getInstance();
            try {
                // When a class that the elevated service needs cannot be found at run time, a
                // direct service is used instead.
                installManager.setService( new ElevatedInstallService(uninstallerContext) );
            } catch (NoClassDefFoundError ndfe) {
                installManager.setService( new DirectInstallService(uninstallerContext) );
            }
            // Records the working directory and the suite path, so the log shows which
            // installation was removed.
            Logger.logInfo("uninstalling working dir: " + new File(".").getCanonicalPath());
            Logger.logInfo("uninstalling suite path: " + installManager.getInstallationDirectory().getCanonicalPath());
            // The context can be null here, so its own directory is logged only when it is
            // present.
            if (uninstallerContext != null) {
                Logger.logInfo("suite path from context: " + uninstallerContext.getInstallationDirectory().getCanonicalPath() + ", " + uninstallerContext.getClass().getName());
            }

            // unregister products
            Component2[] installedItems = installManager.getMode().toItemArray();
            // Registry data is refreshed for all items before any of them is unregistered.
            InstallationRegistry.refreshProducts(installedItems);
            for (int i = 0; i < installedItems.length; i++) {
                Component2 item = installedItems[i];
                ItemRegistry.unregisterItem(item);
            }

            // Cache cleanup and removal of the suite record run only when unregistering did not
            // throw.
            CacheCleaner.clean();
            InstallationRegistry.removeCurrentSuite();
        } catch (Exception ex) {
            Logger.logWarningException(ex);
        }
        // delete shortcuts
        try {
            // The suite path selects which shortcut records are loaded and later removed.
            String suitePath = InstallManager.getInstance().getInstallationDirectory().getAbsolutePath();
            if (SystemExec.isWindows()) {
                DesktopEntry[] shortcuts = DesktopEntryStore.getEntries();
                // A null list counts as empty, and with no entries nothing is loaded or removed.
                int count = (shortcuts == null ? 0 : shortcuts.length);
                if (count > 0) {
                    try {
                        // Entries are loaded for this suite before their paths are read, and an
                        // entry without a path is skipped.
                        InstallationRegistry.loadShortcuts(suitePath, shortcuts);
                        for (int i = 0; i < count; i++) {
                            DesktopEntry shortcut = shortcuts[i];
                            String path = shortcut.getFilePath();
                            if (path != null) {
                                File f = new File(path);
                                if (f.exists()) {
                                    InstallManager.getInstance().deleteFile(f);
                                    // A shortcut that still exists after deletion is only logged;
                                    // the loop carries on and its record is still removed.
                                    if (f.exists()) {
                                        Logger.logWarning("shortcut can't be deleted: " + f);
                                    }
                                }
                            }
                        }
                        InstallationRegistry.removeShortcuts(suitePath, shortcuts);
                    } catch (Exception ex) {
                        // A failure stops the remaining deletions and leaves the shortcut records
                        // in place.
                        Logger.logWarning("failed on delete shortcuts");
                    }
                }
            } else if (SystemExec.isUnixLike()) {
                // Repeats the Windows steps without checking whether each deletion worked; on
                // other systems shortcuts are left alone.
                DesktopEntry[] shortcuts = DesktopEntryStore.getEntries();
                int count = (shortcuts == null ? 0 : shortcuts.length);
                if (count > 0) {
                    try {
                        InstallationRegistry.loadShortcuts(suitePath, shortcuts);
                        for (int i = 0; i < count; i++) {
                            DesktopEntry shortcut = shortcuts[i];
                            String path = shortcut.getFilePath();
                            if (path != null) {
                                File f = new File(path);
                                if (f.exists()) {
                                    InstallManager.getInstance().deleteFile(f);
                                }
                            }
                        }
                        InstallationRegistry.removeShortcuts(suitePath, shortcuts);
                    } catch (Exception ex) {
                        Logger.logWarning("failed on delete shortcuts");
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logWarningException(ex);
        }
        return true;
    }

    /**
     * @return the share of the total installation progress taken by this action
     */
    public int getPercentOfTotalInstallation() {
        return 0;
    }

}
