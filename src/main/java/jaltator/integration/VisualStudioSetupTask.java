package jaltator.integration;

import java.io.File;

import jaltator.core.IntegrationProductBase;
import jaltator.ide.VisualStudioInstaller;
import app.installer4.InstallManager;

public class VisualStudioSetupTask implements Runnable
{
	private IntegrationProductBase	product;
	
	public VisualStudioSetupTask(IntegrationProductBase product)
	{
		this.product = product;
	}
	public void run()
	{
		((VisualStudioInstaller) this.product.getInstaller()).runSetup(
				InstallManager.getInstance().getInstallationDirectory(),
				this.product.getSdePath() + File.separator + "SetupVS.exe",
				this.product.getState().getInstallPath(),
				new File(new File(new File(InstallManager.getInstance().getInstallationDirectory(), "jre"), "bin"), "javaw.exe"));
		InstallManager.getInstance().getMode().endInstall();
	}
}
