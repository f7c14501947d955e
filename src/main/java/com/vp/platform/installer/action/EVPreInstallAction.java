/*
 * Supplies PreInstallAction with an ElaborViewInstaller registry and the ev_installer log name;
 * the inherited unattended install flow is otherwise unchanged.
 */
package com.vp.platform.installer.action;

import app.installer5.ElaborViewInstaller;
import app.installer5.InstallerComponent;

public class EVPreInstallAction extends PreInstallAction {
	@Override
	public InstallerComponent createInstallationRegistry() {
		return new ElaborViewInstaller();
	}
	@Override
	public String getLogName() {
		return "ev_installer";
	}
}
