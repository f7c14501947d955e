/*
 * Edition for one IDE whose files live under bin/sde rather than sde. Install and uninstall each
 * do their own step before the base class's step: libraries are copied into the IDE's
 * plugins/sdeIJ/lib folder before super.onInstall, and orm.jar is deleted from that folder before
 * super.onUninstall. Support is unconditional and the plugin folder is fixed.
 */
package app.sde;

import com.vp.platform.installer.uninstall.SDEIJ;

import java.io.File;

import app.installer4.InstallManager;
import app.jvm.IconLoader;
import app.product.InstallEdition;
import app.ide.IntelliJInstaller;
import app.base.EditionType;

public class SdeIjEdition extends SdeEditionBase
{
	public SdeIjEdition ()
	{
		super("sdeij", "SDE-IJ", "11.0", "SDE-IJ", IconLoader.getInstance().getIcon("icon/SDEIJ.jpg"), EditionType.KEYWORDS, "http://www.vendor.example/product/sde/ij/editions/", new IntelliJInstaller());
	}

	public boolean isSupported ()
	{
		return true;
	}
	
	public String getSdePath () {
		return "sde" + File.separator + "sdeij";
	}
	
	public String getInstalledXmlPath () {
		return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
	}
	
	public String[] getRootFolders () {
		return new String[] { "bin" + File.separator + "sde" };
	}
	
	public String[] getVersionDirs () {
		return new String[] { "bin" + File.separator + "sde" };
	}
	
	@Override
	public void onInstall ()
	{
		String installPath = getState().getInstallPath();
		// The path is built from the chosen IDE install path, so "/opt/ide" gives
		// /opt/ide/plugins/sdeIJ/lib on Unix-like systems.
		String libDirPath = installPath + File.separator + "plugins" + File.separator + "sdeIJ" + File.separator + "lib";
		// Libraries are copied from the installer's own installation directory, before
		// super.onInstall runs.
		IntelliJInstaller.installLibraries(InstallManager.getInstance().getInstallationDirectory(), libDirPath);
		super.onInstall();
	}
	
	@Override
	public void onUninstall ()
	{
		String installPath = getState().getInstallPath();
		String libDirPath = installPath + File.separator + "plugins" + File.separator + "sdeIJ" + File.separator + "lib";
		// Only orm.jar is removed, from the same directory path that onInstall computes.
		InstallManager.getInstance().deleteFile(new File(libDirPath, "orm.jar"));
		super.onUninstall();
	}
	
	@Override
	protected String getDesktopBaseName () {
		return "SDE_for_IntelliJ_IDEA_" + getVersion();
	}
	
	public InstallEdition getProductEdition () {
		return null;
	}
	
	@Override
	public String getLauncherPath () {
		return "launcher" + File.separator + "run_sdeij";
	}
	
	public Class getUninstallerClass () {
		return SDEIJ.class;
	}
}
