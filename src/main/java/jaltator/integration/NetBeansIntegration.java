/*
 * Describes the NetBeans integration product, which is always supported and keeps its installed
 * files under bin/sde. getSdePath asks NetBeansInstaller for a one-character version code of the
 * IDE at the install path and maps that code to a bundled plugin folder. Installing runs in two
 * phases: onInstall places the module files in the IDE before the base install, and postInstall
 * adds the help jar before the base post-install step.
 */
package jaltator.integration;

import com.vp.platform.installer.uninstall.VPUMLNB;

import java.io.File;

import app.product.InstallEdition;
import app.product.StandardEditionCatalog;
import app.ide.NetBeansInstaller;
import app.jvm.IconLoader;
import app.jvm.SystemExec;

public class NetBeansIntegration extends IntegrationBase
{
	public NetBeansIntegration(String name)
	{
		super("jaltator_integration_nb", IconLoader.getInstance().getIcon("icon/NetBeans.png"), new NetBeansInstaller(), name);
	}
	public boolean isSupported()
	{
		return(true);
	}
	public String getSdePath()
	{
		// Codes 'k' and 'n' share the sdenb69 folder, and any code not listed falls through to
		// sdenb4, the same folder as 'b'.
		switch (NetBeansInstaller.detectVersion(new File(getState().getInstallPath())))
		{
			case 'f':
				return("sde" + File.separator + "sdenb60");

			case 'g':
				return("sde" + File.separator + "sdenb61");
			case 'h':
				return("sde" + File.separator + "sdenb65");
			case 'i':
				return("sde" + File.separator + "sdenb67");
			case 'j':
				return("sde" + File.separator + "sdenb68");
			case 'k':
			case 'n':
				return("sde" + File.separator + "sdenb69");

			case 'a':
				return("sde" + File.separator + "sdenb36");
			case 'b':
				return("sde" + File.separator + "sdenb4");
				
			case 'd':
				return("sde" + File.separator + "sdenb50");
				
			case 'e':
				return("sde" + File.separator + "sdenb55");
				
			case 'c':
				return("sde" + File.separator + "sdenb41");
		}
		return("sde" + File.separator + "sdenb4");
	}
	public String getInstalledXmlPath()
	{
		return("bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml");
	}
	public String[] getRootFolders()
	{
		String[]	dirs;
		
		dirs = new String[1];
		dirs[0] = "bin" + File.separator + "sde";
		return(dirs);
	}
	public String[] getVersionDirs()
	{
		String[]	dirs;
		
		dirs = new String[1];
		dirs[0] = "bin" + File.separator + "sde";
		return(dirs);
	}
	public InstallEdition getProductEdition()
	{
        if (SystemExec.isUnixLike())
        {
            return(StandardEditionCatalog.jaltatorNbVersioned);
        }
        if (SystemExec.isMacOsX())
        {
            return(StandardEditionCatalog.jaltatorNbShortcut);
        }
        return(StandardEditionCatalog.jaltatorNbLauncher);
	}
	@Override
	protected String getDesktopName()
	{
		return("VP-UML_for_NetBeans_" + getVersion());
	}
    @Override
    protected String getIconName()
    {
        return("vpumlnb.ico");
    }
    @Override
    protected String getUninstallerIconName()
    {
        return("uninstaller_nb.ico");
    }
	/**
	 * Passes the IDE install path, the folder name vpsdenb, the help jar name and this product to
	 * NetBeansInstaller.installHelp, then runs the base class's post-install step.
	 */
	@Override
	public void postInstall()
	{
		//------------------------------
		// install the help extension
		//------------------------------
		NetBeansInstaller.installHelp(getState().getInstallPath(),
											  "vpsdenb",
											  "jaltator-help.jar",
											  this);
		
		super.postInstall();
	}
	@Override
	public void onInstall()
	{
		// Module files go into the IDE install before super.onInstall runs.
		NetBeansInstaller.installModuleFiles(getState().getInstallPath());
		
		super.onInstall();
	}
    public Class getUninstallerClass() 
    {
        return(VPUMLNB.class);
    }
}
