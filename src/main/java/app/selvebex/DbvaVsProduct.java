/*
 * Describes the DBVA integration that is installed through VisualStudioInstaller, and canInstall
 * allows it only on Windows. The constructor registers a ProjectOpenListener on the product state.
 * The install handler is cast to VisualStudioInstaller wherever its version and path queries are
 * needed. Support, availability, blocking and the unavailable reason all come from the detected
 * IDE versions, the admin rights and whether the state is installed locally. onInstall starts the
 * install mode's hooks and runs VisualStudioSetupTask, either on a thread of its own or inline.
 */
package app.selvebex;

import com.vp.platform.installer.uninstall.DBVAVS;

import java.io.File;

import app.ide.VisualStudioInstaller;
import app.installer4.InstallManager;
import jaltator.integration.ProjectOpenListener;
import jaltator.integration.VisualStudioSetupTask;
import app.jvm.IconLoader;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.product.InstallEdition;
import app.edition2.InstallationRegistry;
import app.edition2.InstalledProduct;

public class DbvaVsProduct extends AbstractDbvaProduct {
	public DbvaVsProduct() {
		super("dbvavs", "DBVA-VS", "DBVA-VS", IconLoader.getInstance().getIcon("icon/DBVAVS.png"), new VisualStudioInstaller());
		// The listener is added to this product's state in the constructor, so it is in place
		// before any install step runs.
		final ProjectOpenListener visualStudioListener = new ProjectOpenListener(this, (VisualStudioInstaller)this.getInstallHandler());
		this.getState().addListener(visualStudioListener);
	}

	public boolean isSupported() {
		final VisualStudioInstaller vsInstaller = (VisualStudioInstaller)this.getInstallHandler();
		// Supported when at least one of the six version checks finds an install.
		return vsInstaller.hasVs2003() || vsInstaller.hasVs2005() || vsInstaller.hasVs2008()
				|| vsInstaller.hasVs2010() || vsInstaller.hasVs2012()
				|| vsInstaller.hasVs2013();
	}

	@Override
	public boolean canInstall() {
		return SystemExec.isWindows();
	}

	@Override
	public boolean isAvailable() {
		// Available only when the product is supported and the state holds no existing product
		// installation.
		return this.isSupported() && this.getState().getProductInstallation() == null;
	}

	// Reports which Visual Studio already holds another integration
	@Override
	public String getUnavailableReason() {
		// The checks run in this order: unsupported first, then missing admin rights, then an
		// install that is not local. A product that is supported, has admin rights and is
		// installed locally gets null.
		if (!this.isSupported()) {
			return "DBVA-VS requires Standard Edition or above of Visual Studio";
		}
		if (!this.getState().hasAdminRights()) {
			return "DBVA-VS can only be installed by the user with Computer administrator account";
		}
		if (!this.getState().isInstalledLocally()) {
			final VisualStudioInstaller vsInstaller = (VisualStudioInstaller)this.getInstallHandler();
			final String install2003 = vsInstaller.getVs2003Path();
			final String install2005 = vsInstaller.getVs2005Path();
			final String install2008 = vsInstaller.getVs2008Path();
			final String install2010 = vsInstaller.getVs2010Path();
			final String install2012 = vsInstaller.getVs2012Path();
			String vsFolder = null;
			String vsVersion = null;
			final StringBuffer message = new StringBuffer();
			// When every one of the five paths is set, the generic label is used with the first
			// path. Otherwise the first non-null path in version order wins, so a lone 2008
			// install gives that version's label and folder.
			if (install2003 != null && install2005 != null && install2008 != null && install2010 != null
					&& install2012 != null) {
				vsFolder = install2003;
				vsVersion = "Visual Studio";
			} else if (install2003 != null) {
				vsFolder = install2003;
				vsVersion = "Visual Studio .NET 2003";
			} else if (install2005 != null) {
				vsFolder = install2005;
				vsVersion = "Visual Studio 2005";
			} else if (install2008 != null) {
				vsFolder = install2008;
				vsVersion = "Visual Studio 2008";
			} else if (install2010 != null) {
				vsFolder = install2010;
				vsVersion = "Visual Studio 2010";
			} else if (install2012 != null) {
				vsFolder = install2012;
				vsVersion = "Visual Studio 2012";
			}
			if (vsFolder != null) {
				try {
					// If the path can't be made canonical, the raw path is kept.
					vsFolder = new File(vsFolder).getCanonicalPath();
				} catch (Exception ex) {}
				message.append(vsVersion);
				message.append(" has been installed the ");
				try {
					// Names the first registered product in that folder. If reading fails, the
					// quoted name and " in " are left out, and the message ends with the label, "
					// has been installed the ", and then the quoted folder.
					final InstalledProduct[] products = InstallationRegistry.readProductProperties(new File(vsFolder));
					message.append("\"");
					message.append(products[0].getName());
					message.append("\" in ");
				} catch (Exception ex2) {
					Logger.logWarningException(ex2);
				}
				message.append("\"");
				message.append(vsFolder);
				message.append("\"");
			}
			// Empty when no install path was found.
			return message.toString();
		}
		return null;
	}

	@Override
	public boolean isBlocked() {
		// Blocked without admin rights or when the product is not installed locally, matching the
		// second and third reasons above.
		return !this.getState().hasAdminRights() || !this.getState().isInstalledLocally();
	}

	public String getSdePath() {
		// Unknown characters fall back to sdevs, the same folder as 'a'.
		final char vesion = ((VisualStudioInstaller)this.getInstallHandler()).detectVersion(this.getState().getInstallPath());
		switch (vesion) {
		case 'f': {
			return "sde" + File.separator + "sdevs2013";
		}
		case 'e': {
			return "sde" + File.separator + "sdevs2012";
		}
		case 'd': {
			return "sde" + File.separator + "sdevs2010";
		}
		case 'c': {
			return "sde" + File.separator + "sdevs2008";
		}
		case 'b': {
			return "sde" + File.separator + "sdevs2005";
		}
		case 'a': {
			return "sde" + File.separator + "sdevs";
		}
		default: {
			return "sde" + File.separator + "sdevs";
		}
		}
	}

	public String getInstalledXmlPath() {
		return "dbva" + File.separator + "vpproductmd5.xml";
	}

	public String[] getRootFolders() {
		return new String[] { "sde" };
	}

	public String[] getVersionDirs() {
		return new String[] { "sde" };
	}

	@Override
	protected String getDesktopBaseName() {
		return null;
	}

	@Override
	public void onInstall() {
		Logger.logInfo(">>>> Install DBVA-VS: " + this.getState().hasAdminRights() + ", "
				+ this.getState().isInstalledLocally());
		InstallManager.getInstance().getMode().startHooks();
		final Runnable task = new VisualStudioSetupTask(this);
		// With hooks registered, the setup task runs on a new thread and super.onInstall does not
		// wait for it; otherwise the task runs inline and the hooks are stopped straight after it.
		if (InstallManager.getInstance().getMode().getHooksRegistered()) {
			new Thread(task).start();
		} else {
			task.run();
			InstallManager.getInstance().getMode().stopHooks();
		}
		super.onInstall();
	}

	@Override
	public void onUninstall() {
		final VisualStudioInstaller vsInstaller = (VisualStudioInstaller)this.getInstallHandler();
		// The add-in is removed from the state's install path before the base uninstall runs.
		vsInstaller.removeAddin(this.getState().getInstallPath());
		super.onUninstall();
	}

	public InstallEdition getProductEdition() {
		return null;
	}

	@Override
	public String getLauncherPath() {
		return "launcher" + File.separator + "run_sdevs";
	}

	public Class getUninstallerClass() {
		return DBVAVS.class;
	}
}
