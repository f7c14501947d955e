/*
 * Edition for an IDE on Windows. It needs a qualifying IDE edition, admin rights and a local
 * installation state. The constructor adds a ProjectOpenListener to the shared state. Without
 * admin rights or a local install the edition is blocked, and the reason names which IDE version
 * already holds the integration and where. Install starts platform hooks and runs a setup task;
 * uninstall removes the add-in.
 */
package app.sde;

import com.vp.platform.installer.uninstall.SDEVS;

import java.io.File;

import app.edition2.InstallationRegistry;
import app.edition2.InstalledProduct;
import app.installer4.InstallManager;
import app.jvm.IconLoader;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.product.InstallEdition;
import jaltator.integration.ProjectOpenListener;
import jaltator.integration.VisualStudioSetupTask;
import app.ide.VisualStudioInstaller;
import app.base.EditionType;

public class SdeVsEdition extends SdeEditionBase
{
	public SdeVsEdition () {
		super("sdevs", "SDE-VS", "11.0", "SDE-VS", IconLoader.getInstance().getIcon("icon/SDEVS.png"), EditionType.KEYWORDS, "http://www.vendor.example/product/sde/vs/editions/", new VisualStudioInstaller());
		// This must come after super, which sets up the state and handler used here; the cast
		// relies on the VisualStudioInstaller passed above.
		ProjectOpenListener listener = new ProjectOpenListener(this, (VisualStudioInstaller) getInstallHandler());
		getState().addListener(listener);
	}
	
	public boolean isSupported ()
	{
		VisualStudioInstaller installer = (VisualStudioInstaller) getInstallHandler();
		// Any one of the six editions is enough; if none is found, the reason below reports an
		// unsupported IDE.
		return installer.hasStandardEdition() ||
			installer.hasProfessionalEdition() ||
			installer.hasEnterpriseEdition() ||
			installer.hasUltimateEdition() ||
			installer.hasTeamEdition() ||
			installer.hasExpressEdition();
	}
	
	@Override
	public boolean canInstall () {
		return SystemExec.isWindows();
	}
	
	@Override
	public boolean isAvailable () {
		// This is also false when state already records a product installation, even if the IDE is
		// supported.
		return isSupported() && getState().getProductInstallation() == null;
	}

	@Override
	public String getUnavailableReason () {
		// Checks run in order, so an unsupported IDE is reported before any rights or location
		// problem.
		if (!isSupported())
			return "SDE-VS requires Standard Edition or above of Visual Studio";
		if (!getState().hasAdminRights())
			return "SDE-VS can only be installed by the user with Computer administrator account";
		if (!getState().isInstalledLocally()) {
			// describe which product already holds the Visual Studio integration and where
			VisualStudioInstaller installer = (VisualStudioInstaller) getInstallHandler();
			String installPathNet2003 = installer.getVs2003Path();
			String installPath2005 = installer.getVs2005Path();
			String installPath2008 = installer.getVs2008Path();
			String installPath2010 = installer.getVs2010Path();
			String installPath2012 = installer.getVs2012Path();
			String installPath = null;
			String integratedTool = null;
			StringBuffer warning = new StringBuffer();
			// When all five IDE paths exist, the 2003 path is used with a generic label; otherwise
			// the first non-null path in the order 2003, 2005, 2008, 2010, 2012 is used.
			if (installPathNet2003 != null && installPath2005 != null && installPath2008 != null && installPath2010 != null && installPath2012 != null) {
				installPath = installPathNet2003;
				integratedTool = "Visual Studio";
			}
			else if (installPathNet2003 != null) {
				installPath = installPathNet2003;
				integratedTool = "Visual Studio .NET 2003";
			} else if (installPath2005 != null) {
				installPath = installPath2005;
				integratedTool = "Visual Studio 2005";
			} else if (installPath2008 != null) {
				installPath = installPath2008;
				integratedTool = "Visual Studio 2008";
			} else if (installPath2010 != null) {
				installPath = installPath2010;
				integratedTool = "Visual Studio 2010";
			} else if (installPath2012 != null) {
				installPath = installPath2012;
				integratedTool = "Visual Studio 2012";
			}
			if (installPath != null) {
				try {
					// If canonicalising fails, the raw path is kept.
					installPath = new File(installPath).getCanonicalPath();
				} catch (Exception ex) {}
				warning.append(integratedTool);
				warning.append(" has been installed the ");
				try {
					// On any failure here, including an empty result array, the quoted owner name
					// is left out and the message still ends with the path, for example: 2008
					// label has been installed the "P" in "C:\x".
					InstalledProduct[] ownerProducts = InstallationRegistry.readProductProperties(new File(installPath));
					warning.append("\"");
					warning.append(ownerProducts[0].getName());
					warning.append("\" in ");
				} catch (Exception ex) {
					Logger.logWarningException(ex);
				}
				warning.append("\"");
				warning.append(installPath);
				warning.append("\"");
			}
			// When no path was found, this returns the empty string rather than null.
			return warning.toString();
		}
		return null;
	}
	
	@Override
	public boolean isBlocked () {
		// Not blocked only when there are both admin rights and a local install; support is not
		// checked here.
		if (getState().hasAdminRights() && getState().isInstalledLocally()) {
			return false;
		}
		return true;
	}
	
	public String getSdePath () {
		VisualStudioInstaller installer = (VisualStudioInstaller) getInstallHandler();
		// Codes 'b' through 'f' each select their own folder; 'a' and any other value share the
		// plain sdevs folder.
		switch (installer.detectVersion(getState().getInstallPath())) {
			case 'f':
				return "sde" + File.separator + "sdevs2013";
			case 'e':
				return "sde" + File.separator + "sdevs2012";
			case 'd':
				return "sde" + File.separator + "sdevs2010";
			case 'c':
				return "sde" + File.separator + "sdevs2008";
			case 'b':
				return "sde" + File.separator + "sdevs2005";
			case 'a': 
			default:
				return "sde" + File.separator + "sdevs";
		}
	}
	
	public String getInstalledXmlPath () {
		return "sde" + File.separator + "vpproductmd5.xml";
	}
	
	public String[] getRootFolders () {
		return new String[] { "sde" };
	}
	
	public String[] getVersionDirs () {
		return new String[] { "sde" };
	}
	
	@Override
	protected String getDesktopBaseName () {
		return null;
	}
	
	@Override
	public void onInstall () {
		Logger.logInfo(">>>> Install SDE-VS: " + getState().hasAdminRights() + ", " + getState().isInstalledLocally());
		// Hooks start before the setup task. If they register, the task runs on its own thread,
		// this method continues without waiting and the hooks stay running. Otherwise the task
		// runs inline and the hooks are stopped right after it.
		InstallManager.getInstance().getMode().startHooks();
		Runnable runnable = new VisualStudioSetupTask(this);
		if (InstallManager.getInstance().getMode().getHooksRegistered()) {
			new Thread(runnable).start();
		} else {
			runnable.run();
			InstallManager.getInstance().getMode().stopHooks();
		}
		// Depending on the branch above, super.onInstall runs after the task has started or after
		// it has finished.
		super.onInstall();
	}
	
	@Override
	public void onUninstall () {
		((VisualStudioInstaller) getInstallHandler()).removeAddin(getState().getInstallPath());
		super.onUninstall();
	}
	
	public InstallEdition getProductEdition () {
		return null;
	}
	
	@Override
	public String getLauncherPath () {
		return "launcher" + File.separator + "run_sdevs";
	}
	
	public Class getUninstallerClass () {
		return SDEVS.class;
	}
}
