/*
 * Supplies PreInstallAction with a WorkflowmaticInstaller registry and the bpvawf_installer log
 * name; the inherited unattended install flow is otherwise unchanged.
 */
package com.vp.platform.installer.action;

import app.installer5.InstallerComponent;
import app.installer5.WorkflowmaticInstaller;

public class BPVAWFMPreInstallAction extends PreInstallAction {
	@Override
	public InstallerComponent createInstallationRegistry() {
		return new WorkflowmaticInstaller();
	}
	@Override
	public String getLogName() {
		return "bpvawf_installer";
	}
}
