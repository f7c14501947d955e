/*
 * Describes the Visual Studio integration product, which installs only on Windows and only when
 * the detected Visual Studio has one of the listed editions. The constructor attaches a
 * ProjectOpenListener to its own state, so product changes trigger detection and queue an update
 * for the install found. Availability, blocking and the reason text all come from the same state
 * checks: a supported edition, admin rights and whether the product is installed locally. Install
 * runs SetupVS.exe through VisualStudioSetupTask between startHooks and stopHooks, and uninstall
 * removes the add-in from the IDE path.
 */
package jaltator.integration;

import com.vp.platform.installer.uninstall.VPUMLVS;

import java.io.File;

import app.product.InstallEdition;
import app.product.StandardEditionCatalog;
import app.ide.VisualStudioInstaller;
import app.installer4.InstallManager;
import app.jvm.IconLoader;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.edition2.InstallationRegistry;
import app.edition2.InstalledProduct;

public class VisualStudioIntegration extends IntegrationBase
{
	public VisualStudioIntegration(String name)
	{
		super("jaltator_integration_vs", IconLoader.getInstance().getIcon("icon/VisualStudio.png"),
			  new VisualStudioInstaller(), name);
		{
			ProjectOpenListener l;
			
			// The listener shares this object's VisualStudioInstaller, so detection it runs
			// updates the same handler the other methods query.
			l = new ProjectOpenListener(this, (VisualStudioInstaller) getInstallHandler());
			getState().addListener(l);
		}
	}
	public boolean isSupported()
	{
		VisualStudioInstaller i;
		
		i = (VisualStudioInstaller) getInstallHandler();
		// Any one listed edition is enough; an installer that reports none of them makes the
		// product unsupported.
		return(i.hasStandardEdition()
			|| i.hasProfessionalEdition()
			|| i.hasEnterpriseEdition()
			|| i.hasExpressEdition()
			|| i.hasTeamEdition()
			|| i.hasTrialEdition());
	}
	@Override
	public boolean canInstall()
	{
		return(SystemExec.isWindows());
	}
	@Override
	public boolean isAvailable()
	{
		// The product is offered only while no product installation is recorded in the state.
		return(isSupported() && getState().getProductInstallation() == null);
	}
	@Override
	public String getUnavailableReason()
	{
		// Reasons are checked in this order, so a missing edition is reported even when admin
		// rights are also missing.
		if (!isSupported())
		{
			return("VP-UML Visual Studio Integration requires Standard Edition or above of Visual Studio");
		}
		if (!getState().hasAdminRights())
		{
			return("VP-UML Visual Studio Integration can only be installed by the user with Computer administrator account");
		}
		if (!getState().isInstalledLocally())
		{
			VisualStudioInstaller	setting;
			String					v2003;
			String					v2005;
			String					v2008;
			String					v2010;
			String					v2012;
			String					install;
			String					version;
			StringBuffer			reasons;
			
			//
			// describe the Visual Studio installation that already holds the integration
			//
			setting = (VisualStudioInstaller) getInstallHandler();
			v2003 = setting.getVs2003Path();
			v2005 = setting.getVs2005Path();
			v2008 = setting.getVs2008Path();
			v2010 = setting.getVs2010Path();
			v2012 = setting.getVs2012Path();
			install = null;
			version = null;
			reasons = new StringBuffer();
			// With all five paths set, the 2003 path is described with a generic label; otherwise
			// the oldest version present wins, so with 2005 and 2010 both present the text says
			// Visual Studio 2005.
			if ((v2003 != null) && (v2005 != null) && (v2008 != null) && (v2010 != null) && (v2012 != null))
			{
				install = v2003;
				version = "Visual Studio";
			}
			else if (v2003 != null)
			{
				install = v2003;
				version = "Visual Studio .NET 2003";
			}
			else if (v2005 != null)
			{
				install = v2005;
				version = "Visual Studio 2005";
			}
			else if (v2008 != null)
			{
				install = v2008;
				version = "Visual Studio 2008";
			}
			else if (v2010 != null)
			{
				install = v2010;
				version = "Visual Studio 2010";
			}
			else if (v2012 != null)
			{
				install = v2012;
				version = "Visual Studio 2012";
			}
			// With no path found, the reason is an empty string rather than null.
			if (install != null)
			{
				try
				{
					// If canonicalizing fails, the raw path is kept.
					install = new File(install).getCanonicalPath();
				}
				catch (Exception error)
				{
				}
				reasons.append(version);
				reasons.append(" has been installed the ");
				try
				{
					InstalledProduct[]	existing;
					
					// If reading the product list fails, the warning is logged and the quoted name
					// and "in" are left out, but the path is still appended; a full reason reads
					// like: Visual Studio 2008 has been installed the "Name" in "path".
					existing = InstallationRegistry.readProductProperties(new File(install));
					reasons.append('\"');
					reasons.append(existing[0].getName());
					reasons.append("\" in ");
				}
				catch (Exception ignore)
				{
					Logger.logWarningException(ignore);
				}
				reasons.append('\"');
				reasons.append(install);
				reasons.append('\"');
			}
			return(reasons.toString());
		}
		// Null means there is no reason, because the product is installed locally.
		return(null);
	}
	@Override
	public boolean isBlocked()
	{
		// Blocking mirrors the admin-rights and local-install checks but not the edition check.
		if (!getState().hasAdminRights() || !getState().isInstalledLocally())
		{
			return(true);
		}
		return(false);
	}
	public String getSdePath()
	{
		// Code 'a' and any unlisted code use the plain sdevs folder.
		switch (((VisualStudioInstaller) getInstallHandler()).detectVersion(getState().getInstallPath()))
		{
			case 'b':
				return("sde" + File.separator + "sdevs2005");
				
			case 'c':
				return("sde" + File.separator + "sdevs2008");
				
			case 'd':
				return("sde" + File.separator + "sdevs2010");
				
			case 'e':
				return("sde" + File.separator + "sdevs2012");
				
			case 'f':
				return("sde" + File.separator + "sdevs2013");

			case 'a':
			default:
				return("sde" + File.separator + "sdevs");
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
        return(StandardEditionCatalog.jaltatorVsLauncher);
	}
	@Override
	protected String getDesktopName()
	{
		return(null);  //- no desktop shortcut for VS
	}
    @Override
    protected String getIconName()
    {
        return("vpumlvs.ico");
    }
    @Override
    protected String getUninstallerIconName()
    {
        return("uninstaller_vs.ico");
    }
	@Override
	public void onInstall()
	{
		Logger.logInfo(">>>> Install JALTATOR-Integration-VS: " + getState().hasAdminRights()
					 + ", " + getState().isInstalledLocally());
		//------------------------------
		// install the Visual Studio integration
		//------------------------------
		InstallManager.getInstance().getMode().startHooks();
		{
			Runnable	r;
			
			r = new VisualStudioSetupTask(this);
			// With hooks registered, the setup runs on its own thread and the task stops the hooks
			// itself; otherwise it runs here and the hooks are stopped right after. In the
			// threaded case, super.onInstall can run before the setup has finished.
			if (InstallManager.getInstance().getMode().getHooksRegistered())
			{
				(new Thread(r)).start();
			}
			else
			{
				r.run();
				
				InstallManager.getInstance().getMode().stopHooks();
			}
		}
		
		super.onInstall();
	}
	@Override
	public void onUninstall()
	{
		//------------------------------
		// uninstall the Visual Studio integration
		//------------------------------
		((VisualStudioInstaller) getInstallHandler()).removeAddin(getState().getInstallPath());
		
		super.onUninstall();
	}
    public Class getUninstallerClass() 
    {
        return(VPUMLVS.class);
    }
}
