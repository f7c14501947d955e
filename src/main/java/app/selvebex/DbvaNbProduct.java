/*
 * Describes the DBVA integration that is installed through NetBeansInstaller, with its files under
 * bin/sde. getSdePath maps the version character detected in the target install path to one plugin
 * folder. onInstall copies the module files into that path before the base install, and
 * postInstall installs the help jar before calling the base postInstall.
 */
package app.selvebex;

import com.vp.platform.installer.uninstall.DBVANB;

import java.io.File;

import app.ide.NetBeansInstaller;
import app.jvm.IconLoader;
import app.product.InstallEdition;

public class DbvaNbProduct extends AbstractDbvaProduct {
	public DbvaNbProduct() {
		super("dbvanb", "DBVA-NB", "DBVA-NB", IconLoader.getInstance().getIcon("icon/DBVANB.png"), new NetBeansInstaller());
	}

	public boolean isSupported() {
		return true;
	}

	public String getSdePath() {
		// The version is read as a single character from the state's install path. 'n' and 'k'
		// share a folder, and each letter from 'a' to 'j' has its own. Any other character falls
		// back to sdenb4, the same folder as 'b'.
		final char vesion = NetBeansInstaller.detectVersion(new File(getState().getInstallPath()));
		switch (vesion) {
		case 'n':
		case 'k': {
			return "sde" + File.separator + "sdenb69";
		}
		case 'j': {
			return "sde" + File.separator + "sdenb68";
		}
		case 'i': {
			return "sde" + File.separator + "sdenb67";
		}
		case 'h': {
			return "sde" + File.separator + "sdenb65";
		}
		case 'g': {
			return "sde" + File.separator + "sdenb61";
		}
		case 'f': {
			return "sde" + File.separator + "sdenb60";
		}
		case 'e': {
			return "sde" + File.separator + "sdenb55";
		}
		case 'd': {
			return "sde" + File.separator + "sdenb50";
		}
		case 'c': {
			return "sde" + File.separator + "sdenb41";
		}
		case 'b': {
			return "sde" + File.separator + "sdenb4";
		}
		case 'a': {
			return "sde" + File.separator + "sdenb36";
		}
		default: {
			return "sde" + File.separator + "sdenb4";
		}
		}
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
	protected String getDesktopBaseName() {
		return "DB_Visual_ARCHITECT_for_NetBeans_" + getVersion();
	}

	public InstallEdition getProductEdition() {
		return null;
	}

	@Override
	public String getLauncherPath() {
		return "launcher" + File.separator + "run_sdenb";
	}

	@Override
	public void postInstall() {
		// The help jar is installed under vpsdenb before the base postInstall runs.
		NetBeansInstaller.installHelp(getState().getInstallPath(), "vpsdenb", "jaltator-help.jar", this);
		super.postInstall();
	}

	@Override
	public void onInstall() {
		NetBeansInstaller.installModuleFiles(getState().getInstallPath());
		super.onInstall();
	}

	public Class getUninstallerClass() {
		return DBVANB.class;
	}
}
