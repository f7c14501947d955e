/*
 * NetBeans integration for DB-VA. It selects the plugin folder under "sde" from the version code
 * detected for the install path. It places module files before the base install step and installs
 * a help jar before the base post-install step, and its remaining files sit under "bin/sde".
 */
package app.ide;

import com.vp.platform.installer.uninstall.DBVANB;

import java.io.File;

import app.jvm.IconLoader;
import app.ide.NetBeansInstaller;

public class NetBeansIntegration extends IdeIntegration
{
	public NetBeansIntegration()
	{
		super("dbva_integration_nb",
			IconLoader.getInstance().getIcon("icon/NetBeans.png"),
			new NetBeansInstaller());
	}

	public boolean isSupported()
	{
		return true;
	}

	public String getSdePath()
	{
		NetBeansInstaller target = (NetBeansInstaller) getInstallHandler();
		// The install path must be set here, because new File(null) throws NullPointerException;
		// unlike Eclipse, there is no fallback for a missing path.
		switch (NetBeansInstaller.detectVersion(new File(getState().getInstallPath())))
		{
			case 'a':
				return
					"sde" + File.separator + "sdenb36";

			case 'b':
				return
					"sde" + File.separator + "sdenb4";

			case 'c':
				
				return
					"sde" + File.separator + "sdenb41";

			case 'd':
				
				return
					"sde" + File.separator + "sdenb50";

			case 'e':
				
				return
					"sde" + File.separator + "sdenb55";

			case 'f':
				
				return
					"sde" + File.separator + "sdenb60";
					
			case 'g':
				
				return
					"sde" + File.separator + "sdenb61";
			
			case 'h':
				
				return
					"sde" + File.separator + "sdenb65";
					
			case 'i':
				
				return
					"sde" + File.separator + "sdenb67";
					
			case 'j':
				
				return
					"sde" + File.separator + "sdenb68";
					
			// Codes 'n' and 'k' share one folder, and any unlisted code, such as 'l' or 'm', falls
			// back to the same folder as 'b'.
			case 'n':
			case 'k':
				
				return
					"sde" + File.separator + "sdenb69";

			default:
				return
					"sde" + File.separator + "sdenb4";
		}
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
	public void postInstall()
	{
		// Runs before super.postInstall, with the help jar name and the "vpsdenb" argument fixed.
		NetBeansInstaller.installHelp(
			getState().getInstallPath(), "vpsdenb", "jaltator-help.jar", this);
		super.postInstall();
	}

	@Override
	public void onInstall()
	{
		// Module files are placed before super.onInstall runs.
		NetBeansInstaller.installModuleFiles(getState().getInstallPath());
		super.onInstall();
	}

	public Class getUninstallerClass()
	{
		return
			DBVANB.class;
	}
}
