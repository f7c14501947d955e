/*
 * Server uninstall step that supplies a ServerSetupVariant as the install manager's mode.
 */
package com.vp.platform.installer.action;

import app.installer5.InstallerComponent;
import app.installer5.ServerSetupVariant;

public class UninstallTeamworkServerAction extends ServerUninstallAction {

    @Override
    protected InstallerComponent createRegistry() {
        return new ServerSetupVariant();
    }

}
