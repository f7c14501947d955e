/*
 * Server uninstall step whose mode is the LicenseServerConfigBasic variant returned by
 * createRegistry.
 */
package com.vp.platform.installer.action;

import app.installer5.InstallerComponent;
import app.installer5.LicenseServerConfigBasic;

public class UninstallLicenseServerAction extends ServerUninstallAction {

    @Override
    protected InstallerComponent createRegistry() {
        return new LicenseServerConfigBasic();
    }

}
