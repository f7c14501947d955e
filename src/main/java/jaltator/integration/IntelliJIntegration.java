/*
 * Describes the IntelliJ integration product, which is always supported and keeps its installed
 * files under bin/sde. On install it first copies libraries from the installer's directory into
 * the plugin's lib folder inside the IDE, then lets the base class continue. Uninstall deletes
 * orm.jar from that same folder before the base class runs. The edition returned depends on the
 * platform: Unix-like is checked first, then Mac OS X, and anything else gets the launcher
 * edition.
 */
package jaltator.integration;

import com.vp.platform.installer.uninstall.VPUMLIJ;

import java.io.File;

import app.product.InstallEdition;
import app.product.StandardEditionCatalog;
import app.ide.IntelliJInstaller;
import app.installer4.InstallManager;
import app.jvm.IconLoader;
import app.jvm.SystemExec;

public class IntelliJIntegration extends IntegrationBase
{
	public IntelliJIntegration(String name)
	{
		super("jaltator_integration_ij", IconLoader.getInstance().getIcon("icon/IntelliJ.png"), new IntelliJInstaller(), name);
	}
	public boolean isSupported()
	{
		return(true);
	}
	public String getSdePath()
	{
		return("sde" + File.separator + "sdeij");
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
	@Override
	public void onInstall()
	{
		String	plugin;

		// For an IDE installed at /opt/idea this gives /opt/idea/plugins/sdeIJ/lib on a Unix-like
		// system.
		plugin = getState().getInstallPath() //- IntelliJ installdir
		       + File.separator + "plugins"
		       + File.separator + "sdeIJ"
		       + File.separator + "lib";
		IntelliJInstaller.installLibraries(InstallManager.getInstance().getInstallationDirectory(), plugin);
		
		// The library copy finishes before the base class's install steps run.
		super.onInstall();
	}
	@Override
	public void onUninstall()
	{
		String	libbin;
		
		libbin = getState().getInstallPath() //- IntelliJ installdir
			   + File.separator + "plugins"
			   + File.separator + "sdeIJ"
			   + File.separator + "lib";
		// Only orm.jar is removed; the folder is built the same way as in onInstall, so both
		// methods refer to one location.
		InstallManager.getInstance().deleteFile(new File(libbin, "orm.jar"));
		
		super.onUninstall();
	}
	public InstallEdition getProductEdition()
	{
        if (SystemExec.isUnixLike())
        {
            return(StandardEditionCatalog.jaltatorIjVersioned);
        }
        if (SystemExec.isMacOsX())
        {
            return(StandardEditionCatalog.jaltatorIjShortcut);
        }
        return(StandardEditionCatalog.jaltatorIjLauncher);
	}
	@Override
	protected String getDesktopName()
	{
		return("VP-UML_for_IntelliJ_" + getVersion());
	}
    @Override
    protected String getIconName()
    {
        return("vpumlij.ico");
    }
    @Override
    protected String getUninstallerIconName()
    {
        return("uninstaller_ij.ico");
    }
    public Class getUninstallerClass() 
    {
        return(VPUMLIJ.class);
    }
}
