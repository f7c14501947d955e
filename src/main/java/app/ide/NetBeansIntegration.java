package app.ide;

import com.vp.platform.installer.uninstall.DBVANB;

import java.io.File;

import app.jvm.IconLoader;
import app.target.NetBeansInstaller;

public class NetBeansIntegration extends IdeIntegration
{
	public NetBeansIntegration()
	{
		super("dbva_integration_nb",
			IconLoader.getInstance().getIcon("icon/NetBeans.png"),
			new NetBeansInstaller());
	}

	public boolean isAvailable()
	{
		return true;
	}

	public String getIntegrationPath()
	{
		NetBeansInstaller target = (NetBeansInstaller) getTarget();
		switch (NetBeansInstaller.detectVersion(new File(getInstallOptions().getInstallPath())))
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
					
			case 'n':
			case 'k':
				
				return
					"sde" + File.separator + "sdenb69";

			default:
				return
					"sde" + File.separator + "sdenb4";
		}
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
	public void installHelp()
	{
		NetBeansInstaller.installHelpJar(
			getInstallOptions().getInstallPath(), "vpsdenb", "jaltator-help.jar", this);
		super.installHelp();
	}

	@Override
	public void install()
	{
		NetBeansInstaller.prepareInstall(getInstallOptions().getInstallPath());
		super.install();
	}

	public Class getUninstallerClass()
	{
		return
			DBVANB.class;
	}
}
