/*
 * Supplies PreInstallAction with an AgilianInstaller registry and the ag_installer log name,
 * keeping its unattended pre-install flow.
 */
package com.vp.platform.installer.action;

import app.installer5.AgilianInstaller;
import app.installer5.InstallerComponent;

public class AGPreInstallAction extends PreInstallAction {
	@Override
	public InstallerComponent createInstallationRegistry() {
		return new AgilianInstaller();
	}
	@Override
	public String getLogName() {
		return "ag_installer";
	}
}
