package app.ide;

import com.vp.platform.installer.uninstall.DBVAIJ;

import java.io.File;

import app.installer4.InstallManager;
import app.jvm.IconLoader;
import app.target.IntelliJInstaller;

public class IntelliJIntegration extends IdeIntegration
{
	public IntelliJIntegration()
	{
		super("dbva_integration_ij",
			IconLoader.getInstance().getIcon("icon/IntelliJ.png"),
			new IntelliJInstaller());
	}

	public boolean isAvailable()
	{
		return true;
	}

	public String getIntegrationPath()
	{
		return
			"sde" + File.separator + "sdeij";
	}

	public String getProductMd5Path()
	{
		return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
	}

	public String[] getRemovablePaths()
	{
		return
			new String[]
			{
				"bin" + File.separator + "sde",
			};
	}

	public String[] getInstalledPaths()
	{
		return
			new String[]
			{
				"bin" + File.separator + "sde",
			};
	}

  @Override
  public void install()
  {
    String installedPath = this.getInstallOptions().getInstallPath();
    String pluginPath = installedPath
                        + File.separator + "plugins"
                        + File.separator + "sdeIJ"
                        + File.separator + "lib";
    File installationDirectory = InstallManager.getInstance
        ().getInstallationDirectory();
    IntelliJInstaller.installLibraries(installationDirectory, pluginPath);

    super.install();
  }

  @Override
  public void uninstall()
  {
    String installedPath = this.getInstallOptions().getInstallPath();
    String pluginPath = installedPath
                        + File.separator + "plugins"
                        + File.separator + "sdeIJ"
                        + File.separator + "lib";
    File file = new File(pluginPath, "orm.jar");
    InstallManager.getInstance().checkFileExists(file);

    super.uninstall();
  }

	public Class getUninstallerClass()
	{
		return
			DBVAIJ.class;
	}
}
