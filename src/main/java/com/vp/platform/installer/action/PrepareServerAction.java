package com.vp.platform.installer.action;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.context.InstallerContext;

import app.installer4.InstallManager;
import app.installer5.BrandedInstaller;

public class PrepareServerAction extends AbstractInstallAction {

	public int getPercentOfTotalInstallation() {
		return 0;
	}

	public boolean install(InstallerContext context) {
		context.getWizardContext().setNextButtonEnabled(false);
		context.getWizardContext().setBackButtonEnabled(false);
		context.getWizardContext().setCancelButtonEnabled(false);
		((BrandedInstaller) InstallManager.getInstance().getMode()).install();
		return true;
	}
}
