/*
 * Describes the DBVA integration that is installed through EclipseInstall. Support comes from a
 * feature flag; isAvailable follows that flag, while canInstall is always true. When the product
 * is unsupported on macOS it is blocked, and its reason points to the help link. getSdePath picks
 * the plugin folder from the target install path kept in the state.
 */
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
		super("dbvaec", "DBVA-EC", "DBVA-EC", IconLoader.getInstance().getIcon("icon/DBVAEC.png"), new EclipseInstall());
	}

	public boolean isSupported() {
		return FeatureFlags.eclipseSupported;
	}

	@Override
	public boolean canInstall() {
		return true;
	}

	@Override
	public boolean isAvailable() {
		return this.isSupported();
	}

	@Override
	public String getUnavailableReason() {
		// The "(more details)" at the end of this reason matches the text of the link returned by
		// getHelpLinks.
		if (!this.isSupported() && SystemExec.isMacOsX()) {
			return "DBVA-EC is not supported in MacOSX (more details)";
		}
		return super.getUnavailableReason();
	}

	@Override
	public HelpLink[] getHelpLinks() {
		return new HelpLink[] { new HelpLink("http://www.vendor.example/support/articles/eclipse-in-mac.jsp", "(more details)") };
	}

	@Override
	public boolean isBlocked() {
		if (!this.isSupported() && SystemExec.isMacOsX()) {
			return true;
		}
		return super.isBlocked();
	}

	// Picks the plugin folder matching the detected Eclipse variant
	public String getSdePath() {
		String eclipsePath = getState().getInstallPath();
		// A null install path skips the install-type check and is treated as version '0', which
		// falls through to the default folder.
		if (eclipsePath != null && ((EclipseInstall) getInstallHandler()).isWsapInstall(new File(eclipsePath))) {
			return "sde" + File.separator + "sdeecwsap";
		}
		final char version = eclipsePath == null ? '0' : EclipseInstall.detectVersion(new File(eclipsePath));
		switch (version) {
		// Only 'b' has a folder of its own; any other detected character, '0' included, gets
		// sdeec.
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

	public String[] getVersionDirs() {
		return new String[] { "sde" };
	}

	@Override
	protected String getDesktopBaseName() {
		return "DB_Visual_ARCHITECT_for_Eclipse_" + getVersion();
	}

	public InstallEdition getProductEdition() {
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
