/*
 * A Runnable that runs the Visual Studio setup program for an integration product and then stops
 * the install mode's hooks. This ends the span that VisualStudioIntegration.onInstall opens with
 * startHooks.
 */
package jaltator.integration;

import java.io.File;

import app.base.IntegrationProductBase;
import app.ide.VisualStudioInstaller;
import app.installer4.InstallManager;

public class VisualStudioSetupTask implements Runnable
{
	private IntegrationProductBase	product;
	
	public VisualStudioSetupTask(IntegrationProductBase product)
	{
		this.product = product;
	}
	/**
	 * Passes runSetup the installation directory, SetupVS.exe under the product's sde path, the
	 * IDE install path, and javaw.exe from the jre/bin folder of the installation directory.
	 */
	public void run()
	{
		((VisualStudioInstaller) this.product.getInstallHandler()).runSetup(
				InstallManager.getInstance().getInstallationDirectory(),
				this.product.getSdePath() + File.separator + "SetupVS.exe",
				this.product.getState().getInstallPath(),
				new File(new File(new File(InstallManager.getInstance().getInstallationDirectory(), "jre"), "bin"), "javaw.exe"));
		// Stopping the hooks here lets the threaded path end them only after the setup returns.
		InstallManager.getInstance().getMode().stopHooks();
	}
}
