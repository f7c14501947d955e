/*
 * Describes one integration edition that installs into an existing IDE and gives the shared base
 * its fixed identity, paths and availability rules. Whether it is supported and available depends
 * on one feature flag, and install is always permitted. On Mac OS X, an unsupported state both
 * blocks the edition and returns a reason ending in "(more details)", which matches the label of
 * the single help link. The plugin folder is chosen on each call from the layout of the chosen IDE
 * directory.
 */
package app.sde;

import com.vp.platform.installer.uninstall.SDEEC;

import java.io.File;

import app.jvm.IconLoader;
import app.jvm.SystemExec;
import app.product.InstallEdition;
import app.help.HelpLink;
import app.config.FeatureFlags;
import app.ide.EclipseInstall;
import app.base.EditionType;

public class SdeEcEdition extends SdeEditionBase
{
	public SdeEcEdition () {
		// getSdePath later casts the install handler back to the EclipseInstall passed here.
		super("sdeec", "SDE-EC", "11.0", "SDE-EC", IconLoader.getInstance().getIcon("icon/SDEEC.jpg"), EditionType.KEYWORDS, "http://www.vendor.example/product/sde/ec/editions/", new EclipseInstall());
	}
	
	public boolean isSupported ()
	{
		return FeatureFlags.eclipseSupported;
	}
	
	@Override
	public boolean canInstall () {
		return true;
	}

	@Override
	public boolean isAvailable () {
		return isSupported();
	}
	
	@Override
	public String getUnavailableReason () {
		// This uses the same test as isBlocked, so a blocked edition on Mac always shows this
		// message; in every other case super decides.
		if (!isSupported() && SystemExec.isMacOsX())
			return "SDE-EC is not supported in MacOSX (more details)";
		return super.getUnavailableReason();
	}
	
	@Override
	public HelpLink[] getHelpLinks ()
	{
		return new HelpLink[] { new HelpLink("http://www.vendor.example/support/articles/eclipse-in-mac.jsp", "(more details)") };
	}
	
	@Override
	public boolean isBlocked () {
		if (!isSupported() && SystemExec.isMacOsX())
			return true;
		return super.isBlocked();
	}
	
	public String getSdePath () {
		// A null install path skips the layout probe and switches on '0' instead.
		String installPath = getState().getInstallPath();
		if (installPath != null && ((EclipseInstall) getInstallHandler()).isWsapInstall(new File(installPath))) {
			return "sde" + File.separator + "sdeecwsap";
		} else {
			// Only code 'b' from detectVersion has its own folder; every other value, including
			// the '0' used for a null path, gives sde/sdeec.
			switch (installPath == null ? '0' : EclipseInstall.detectVersion(new File(installPath))) {
				case 'b':
					return "sde" + File.separator + "sdeecmyeclipse75";
				default:
					return "sde" + File.separator + "sdeec";
			}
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
		return "SDE_for_Eclipse_" + getVersion();
	}
	
	public InstallEdition getProductEdition () {
		return null;
	}
	
	@Override
	public String getLauncherPath () {
		return "launcher" + File.separator + "run_sdeec";
	}
	
	public Class getUninstallerClass () {
		return SDEEC.class;
	}
}
