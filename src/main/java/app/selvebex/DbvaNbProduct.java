package app.selvebex;

import com.vp.platform.installer.uninstall.DBVANB;

import java.io.File;

import app.ide.NetBeansInstaller;
import app.jvm.IconLoader;
import app.product.InstallEdition;

public class DbvaNbProduct extends AbstractDbvaProduct {
	public DbvaNbProduct() {
		super("dbvanb", "DBVA-NB", "DBVA-NB", IconLoader.getInstance().loadIcon("icon/DBVANB.png"), new NetBeansInstaller());
	}

	public boolean isSupportedPlatform() {
		return true;
	}

	public String getSdeFolder() {
		final char vesion = NetBeansInstaller.getVersionCode(new File(getInstallInfo().getTargetPath()));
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

	public String[] getLibraryFolders() {
		return new String[] { "bin" + File.separator + "sde" };
	}

	@Override
	protected String getDesktopBaseName() {
		return "DB_Visual_ARCHITECT_for_NetBeans_" + getVersion();
	}

	public InstallEdition getEdition() {
		return null;
	}

	@Override
	public String getLauncherPath() {
		return "launcher" + File.separator + "run_sdenb";
	}

	@Override
	public void onPrepared() {
		NetBeansInstaller.prepareInstall(getInstallInfo().getTargetPath(), "vpsdenb", "jaltator-help.jar", this);
		super.onPrepared();
	}

	@Override
	public void onInstalled() {
		NetBeansInstaller.completeInstall(getInstallInfo().getTargetPath());
		super.onInstalled();
	}

	public Class getUninstallerClass() {
		return DBVANB.class;
	}
}
