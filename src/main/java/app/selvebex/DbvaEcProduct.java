package app.selvebex;

import com.vp.platform.installer.uninstall.DBVAEC;

import java.io.File;

import app.config.FeatureFlags;
import app.help.HelpLink;
import app.ide.EclipseInstall;
import app.jvm.IconLoader;
import app.jvm.SystemExec;
import app.product.InstallEdition;

public class DbvaEcProduct extends AbstractDbvaProduct {
	public DbvaEcProduct() {
		super("dbvaec", "DBVA-EC", "DBVA-EC", IconLoader.getInstance().loadIcon("icon/DBVAEC.png"), new EclipseInstall());
	}

	public boolean isSupportedPlatform() {
		return FeatureFlags.eclipseSupported;
	}

	@Override
	public boolean isUpdatable() {
		return true;
	}

	@Override
	public boolean isSelectable() {
		return this.isSupportedPlatform();
	}

	@Override
	public String getUnsupportedMessage() {
		if (!this.isSupportedPlatform() && SystemExec.isMacOsX()) {
			return "DBVA-EC is not supported in MacOSX (more details)";
		}
		return super.getUnsupportedMessage();
	}

	@Override
	public HelpLink[] getSupportLinks() {
		return new HelpLink[] { new HelpLink("http://www.vendor.example/support/articles/eclipse-in-mac.jsp", "(more details)") };
	}

	@Override
	public boolean isInstallBlocked() {
		if (!this.isSupportedPlatform() && SystemExec.isMacOsX()) {
			return true;
		}
		return super.isInstallBlocked();
	}

	// Picks the plugin folder matching the detected Eclipse variant
	public String getSdeFolder() {
		String eclipsePath = getInstallInfo().getTargetPath();
		if (eclipsePath != null && ((EclipseInstall) getTarget()).isWsapInstall(new File(eclipsePath))) {
			return "sde" + File.separator + "sdeecwsap";
		}
		final char version = EclipseInstall.getVersionCode(new File(getInstallInfo().getTargetPath()));
		switch (version) {
		case 'b': {
			return "sde" + File.separator + "sdeecmyeclipse75";
		}
		default: {
			return "sde" + File.separator + "sdeec";
		}
		}
	}

	public String getInstalledXmlPath() {
		return "sde" + File.separator + "vpproductmd5.xml";
	}

	public String[] getRootFolders() {
		return new String[] { "sde" };
	}

	public String[] getLibraryFolders() {
		return new String[] { "sde" };
	}

	@Override
	protected String getDesktopBaseName() {
		return "DB_Visual_ARCHITECT_for_Eclipse_" + getVersion();
	}

	public InstallEdition getEdition() {
		return null;
	}

	@Override
	public String getLauncherPath() {
		return "launcher" + File.separator + "run_sdeec";
	}

	public Class getUninstallerClass() {
		return DBVAEC.class;
	}
}
