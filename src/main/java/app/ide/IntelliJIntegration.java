/*
 * IntelliJ integration for DB-VA, with its files under "bin/sde". Its install and uninstall hooks
 * manage ORM libraries in the plugin's lib folder inside the IDE before handing off to the base
 * hooks.
 */
package app.ide;

import com.vp.platform.installer.uninstall.DBVAIJ;

import java.io.File;

import app.installer4.InstallManager;
import app.jvm.IconLoader;
import app.ide.IntelliJInstaller;

public class IntelliJIntegration extends IdeIntegration
{
	public IntelliJIntegration()
	{
		super("dbva_integration_ij",
			IconLoader.getInstance().getIcon("icon/IntelliJ.png"),
			new IntelliJInstaller());
	}

	public boolean isSupported()
	{
		return true;
	}

	public String getSdePath()
	{
		return
			"sde" + File.separator + "sdeij";
	}

	public String getInstalledXmlPath()
	{
		return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
	}

	public String[] getRootFolders()
	{
		return
			new String[]
			{
				"bin" + File.separator + "sde",
			};
	}

	public String[] getVersionDirs()
	{
		return
			new String[]
			{
				"bin" + File.separator + "sde",
			};
	}

  @Override
  public void onInstall()
  {
    String installedPath = this.getState().getInstallPath();
    // Example: install path "/opt/idea" gives "/opt/idea/plugins/sdeIJ/lib", built with the
    // platform separator.
    String pluginPath = installedPath
                        + File.separator + "plugins"
                        + File.separator + "sdeIJ"
                        + File.separator + "lib";
    File installationDirectory = InstallManager.getInstance
        ().getInstallationDirectory();
    // Libraries are copied from the installer's installation directory before super.onInstall, so
    // the base install runs after they are in place.
    IntelliJInstaller.installLibraries(installationDirectory, pluginPath);

    super.onInstall();
  }

  @Override
  public void onUninstall()
  {
    String installedPath = this.getState().getInstallPath();
    String pluginPath = installedPath
                        + File.separator + "plugins"
                        + File.separator + "sdeIJ"
                        + File.separator + "lib";
    // Only orm.jar is deleted here, before super.onUninstall runs. The path is rebuilt the same
    // way as in onInstall, so the two must stay in step.
    File file = new File(pluginPath, "orm.jar");
    InstallManager.getInstance().deleteFile(file);

    super.onUninstall();
  }

	public Class getUninstallerClass()
	{
		return
			DBVAIJ.class;
	}
}
