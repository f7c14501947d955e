/*
 * Supplies PreInstallAction with a QuatevioInstaller registry and the quatevio_installer log name;
 * the inherited unattended install flow is otherwise unchanged.
 */
package com.vp.platform.installer.action;

import app.installer5.InstallerComponent;
import app.installer5.QuatevioInstaller;

public class BPVAPreInstallAction extends PreInstallAction {
	
	@Override
	public InstallerComponent createInstallationRegistry() {
		return new QuatevioInstaller();
	}
	
	@Override
	public String getLogName() {
		return "quatevio_installer";
	}
}
