/*
 * Describes the DBVA integration that is installed through IntelliJInstaller, with its files under
 * bin/sde. Both install and uninstall work on the plugins/sdeIJ/lib folder inside the target path
 * taken from the state. onInstall passes that folder to installLibraries together with the
 * installer's own installation directory, and onUninstall deletes orm.jar from it; each of these
 * steps runs before the matching base class step.
 */
package app.selvebex;

import com.vp.platform.installer.uninstall.DBVAIJ;

import java.io.File;

import app.ide.IntelliJInstaller;
import app.installer4.InstallManager;
import app.jvm.IconLoader;
import app.product.InstallEdition;

public class DbvaIjProduct extends AbstractDbvaProduct {
	public DbvaIjProduct() {
		super("dbvaij", "DBVA-IJ", "DBVA-IJ", IconLoader.getInstance().getIcon("icon/DBVAIJ.png"), new IntelliJInstaller());
	}

	public boolean isSupported() {
		return true;
	}

	public String getSdePath() {
		return "sde" + File.separator + "sdeij";
	}

	public String getInstalledXmlPath() {
		return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
	}

	public String[] getRootFolders() {
		return new String[] { "bin" + File.separator + "sde" };
	}

	public String[] getVersionDirs() {
		return new String[] { "bin" + File.separator + "sde" };
	}

	@Override
	public void onInstall() {
		final String dir = getState().getInstallPath();
		// Built from the state's install path, so on a system that uses a slash separator,
		// /opt/ide gives /opt/ide/plugins/sdeIJ/lib.
		final String excludedDirPath = String.valueOf(dir) + File.separator + "plugins" + File.separator + "sdeIJ"
				+ File.separator + "lib";
		IntelliJInstaller.installLibraries(InstallManager.getInstance().getInstallationDirectory(),
				excludedDirPath);
		super.onInstall();
	}

	@Override
	public void onUninstall() {
		final String dir = getState().getInstallPath();
		final String excludedDirPath = String.valueOf(dir) + File.separator + "plugins" + File.separator + "sdeIJ"
				+ File.separator + "lib";
		// Only orm.jar from that folder is deleted here, and this happens before the base
		// uninstall runs.
		final File file = new File(excludedDirPath, "orm.jar");
		InstallManager.getInstance().deleteFile(file);
		super.onUninstall();
	}

	@Override
	protected String getDesktopBaseName() {
		return "DB_Visual_ARCHITECT_for_IntelliJ_" + getVersion();
	}

	public InstallEdition getProductEdition() {
		return null;
	}

	@Override
	public String getLauncherPath() {
		return "launcher" + File.separator + "run_sdeij";
	}

	public Class getUninstallerClass() {
		return DBVAIJ.class;
	}
}
