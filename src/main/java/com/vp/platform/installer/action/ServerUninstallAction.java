/*
 * Base uninstall step for server products: construction opens a log and sets the variant built by
 * the subclass as the install manager's mode, and uninstall then works on that mode's items.
 */
package com.vp.platform.installer.action;

import com.install4j.api.actions.AbstractUninstallAction;
import com.install4j.api.context.UninstallerContext;

import app.edition2.InstallationRegistry;
import app.edition2.ShortcutUtil;
import app.installer.FileLogger;
import app.installer4.ElevatedInstallService;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;
import app.component.Component2;
import app.jvm.Logger;

abstract class ServerUninstallAction extends AbstractUninstallAction {

    /**
     * The constructor calls the abstract createRegistry, so a subclass must not rely on its own
     * fields being set up inside that method.
     */
    protected ServerUninstallAction() {
        FileLogger.openLog("server_uninstaller", ".log");
        InstallManager.getInstance().setMode(createRegistry());
    }

    protected abstract InstallerComponent createRegistry();

    /**
     * Sets an elevated install service from the context, refreshes registry data for the mode's
     * items and deletes each item's shortcuts; any exception is logged and success is still
     * reported.
     */
    public final boolean uninstall(UninstallerContext uninstallerContext) {
        try {
            InstallManager installManager = InstallManager.getInstance();
            installManager.setService( new ElevatedInstallService(uninstallerContext) );

            // unregister products
            Component2[] installedItems = installManager.getMode().toItemArray();
            InstallationRegistry.refreshProducts(installedItems);
            for (int i = 0; i < installedItems.length; i++) {
                Component2 item = installedItems[i];
                ShortcutUtil.deleteShortcuts(item);
            }
        } catch (Exception ex) {
            Logger.logWarningException(ex);
        }

        return true;
    }

    /**
     * @return the share of the total installation progress taken by this action
     */
    public final int getPercentOfTotalInstallation() {
        return 0;
    }

}
