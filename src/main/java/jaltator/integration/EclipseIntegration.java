/*
 * Describes the Eclipse integration as an installable product. The constructor hands the base
 * class a key, an icon and an EclipseInstall handler, and the overrides answer the questions the
 * installer asks about platform and paths. Support depends on a feature flag; on Mac OS X an
 * unsupported flag both blocks the item and supplies its reason text, whose help link leads to a
 * details page. getSdePath picks the bundled plugin folder from the platform, the detected Eclipse
 * version and, off the Mac, a WSAP check, while the other path and edition methods return fixed
 * answers.
 */
package jaltator.integration;

import com.vp.platform.installer.uninstall.VPUMLEC;

import java.io.File;

import app.config.FeatureFlags;
import app.product.InstallEdition;
import app.product.StandardEditionCatalog;
import app.help.HelpLink;
import app.ide.EclipseInstall;
import app.jvm.IconLoader;
import app.jvm.SystemExec;

public class EclipseIntegration extends IntegrationBase
{
	public EclipseIntegration(String name)
	{
		// The EclipseInstall handler passed here is what getInstallHandler returns later, and
		// getSdePath casts it back to call isWsapInstall.
		super("jaltator_integration_ec", IconLoader.getInstance().getIcon("icon/Eclipse.png"), new EclipseInstall(), name);
	}
	public boolean isSupported()
	{
		return(FeatureFlags.eclipseSupported);
	}
	@Override
	public boolean canInstall()
	{
		// Always true; whether the item can be chosen is decided by isAvailable and isBlocked
		// instead.
		return(true);
	}
	@Override
	public boolean isAvailable()
	{
		return(isSupported());
	}
	@Override
	public String getUnavailableReason()
	{
		// Only the unsupported Mac case has its own message; every other case takes the base
		// class's reason.
		if (!isSupported() && SystemExec.isMacOsX())
		{
			return("Eclipse Integration is not supported in MacOSX (more details)");
		}
		return(super.getUnavailableReason());
	}
	@Override
	public HelpLink[] getHelpLinks()
	{
		return(new HelpLink[] { new HelpLink("http://www.acme-modeling.example/support/articles/eclipse-in-mac.jsp", "(more details)") });
	}
	@Override
	public boolean isBlocked()
	{
		if (!isSupported() && SystemExec.isMacOsX())
		{
			return(true);
		}
		return(super.isBlocked());
	}
	public String getSdePath()
	{
		if (SystemExec.isMacOsX())
		{
			// A missing install path maps to '0', which matches no case, so the default vpumlec
			// folder is used without touching the file system.
			switch (getState().getInstallPath() == null ? '0' : EclipseInstall.detectVersion(new File(getState().getInstallPath())))
			{
				case 'b':
					return("integration" + File.separator + "vpumlecmyeclipse75");
				
				default:
					return("integration" + File.separator + "vpumlec");
			}
		}
		else
		{
			String	install;
			
			//
			// special case to handle the WSAP eclipse
			//
			install = getState().getInstallPath();
			// The WSAP test runs before the version switch, so a WSAP install gets sdeecwsap
			// whatever version code it would report.
			if ((install != null) && ((EclipseInstall) getInstallHandler()).isWsapInstall(new File(install)))
			{
				return("sde" + File.separator + "sdeecwsap");
			}
			
			//
			// other Eclipse installations
			//
			switch (install == null ? '0' : EclipseInstall.detectVersion(new File(install)))
			{
				case 'b':
					return("sde" + File.separator + "sdeecmyeclipse75");
				
				default:
					return("sde" + File.separator + "sdeec");
			}
		}
	}
	public String getInstalledXmlPath()
	{
		return("sde" + File.separator + "vpproductmd5.xml");
	}
	public String[] getRootFolders()
	{
		String[]	dirs;
		
		dirs = new String[1];
		dirs[0] = "sde";
		return(dirs);
	}
	public String[] getVersionDirs()
	{
		String[]	dirs;
		
		dirs = new String[1];
		dirs[0] = "sde";
		return(dirs);
	}
	public InstallEdition getProductEdition()
	{
        // Unix-like is tested before Mac OS X, so a platform that answers true to both gets the
        // versioned edition.
        if (SystemExec.isUnixLike())
        {
            return(StandardEditionCatalog.jaltatorEcVersioned);
        }
        if (SystemExec.isMacOsX())
        {
            return(StandardEditionCatalog.jaltatorEcShortcut);
        }
        return(StandardEditionCatalog.jaltatorEcLauncher);
	}
	@Override
	protected String getDesktopName()
	{
		return("VP-UML_for_Eclipse_" + getVersion());
	}
    @Override
    protected String getIconName()
    {
        return("vpumlec.ico");
    }
    @Override
    protected String getUninstallerIconName()
    {
        return("uninstaller_ec.ico");
    }
    public Class getUninstallerClass() 
    {
        return(VPUMLEC.class);
    }
}
