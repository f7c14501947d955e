/*
 * Runs the license server installation inside the wizard with Next, Back and Cancel disabled. If
 * no InstallManager mode exists yet, it sets the service and creates a LicenseServerConfig as the
 * mode, then loads its config. It then calls install on the current mode, which must be a
 * BrandedInstaller for the cast to succeed.
 */
package com.vp.platform.installer.action;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.context.InstallerContext;

import app.installer4.InstallManager;
import app.installer4.InstallerContextService;
import app.installer5.BrandedInstaller;
import app.installer5.LicenseServerConfig;

public class PrepareServerAction extends AbstractInstallAction {

	public int getPercentOfTotalInstallation() {
		return 0;
	}

	public boolean install(InstallerContext context) {
		// The buttons are not re-enabled here, so they stay disabled after this action returns.
		context.getWizardContext().setNextButtonEnabled(false);
		context.getWizardContext().setBackButtonEnabled(false);
		context.getWizardContext().setCancelButtonEnabled(false);
		// An existing mode is reused as-is. The cast below throws ClassCastException if that mode
		// is not a BrandedInstaller.
		if (InstallManager.getInstance().getMode() == null) {
			InstallManager.getInstance().setService(new InstallerContextService(context));
			LicenseServerConfig config = new LicenseServerConfig();
			InstallManager.getInstance().setMode(config);
			config.loadConfig();
		}
		((BrandedInstaller) InstallManager.getInstance().getMode()).install();
		return true;
	}
}
