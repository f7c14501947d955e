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
		super("sdeec", "SDE-EC", "11.0", "SDE-EC", IconLoader.getInstance().loadIcon("icon/SDEEC.jpg"), EditionType.KEYWORDS, "http://www.vendor.example/product/sde/ec/editions/", new EclipseInstall());
	}
	
	public boolean isSupported ()
	{
		return FeatureFlags.eclipseSupported;
	}
	
	@Override
	public boolean allowsInstall () {
		return true;
	}

	@Override
	public boolean isInstallable () {
		return isSupported();
	}
	
	@Override
	public String getInstallWarning () {
		if (!isSupported() && SystemExec.isMacOsX())
			return "SDE-EC is not supported in MacOSX (more details)";
		return super.getInstallWarning();
	}
	
	@Override
	public HelpLink[] getHelpLinks ()
	{
		return new HelpLink[] { new HelpLink("http://www.vendor.example/support/articles/eclipse-in-mac.jsp", "(more details)") };
	}
	
	@Override
	public boolean isInstallBlocked () {
		if (!isSupported() && SystemExec.isMacOsX())
			return true;
		return super.isInstallBlocked();
	}
	
	public String getRelativeInstallPath () {
		String installPath = getInstalledProduct().getInstallPath();
		if (installPath != null && ((EclipseInstall) getInstaller()).isWsapDirectory(new File(installPath))) {
			return "sde" + File.separator + "sdeecwsap";
		} else {
			switch (EclipseInstall.detectFlavor(new File(getInstalledProduct().getInstallPath()))) {
				case 'b':
					return "sde" + File.separator + "sdeecmyeclipse75";
				default:
					return "sde" + File.separator + "sdeec";
			}
		}
	}
	
	public String getChecksumFilePath () {
		return "sde" + File.separator + "vpproductmd5.xml";
	}
	
	public String[] getPluginDirs () {
		return new String[] { "sde" };
	}
	
	public String[] getBinDirs () {
		return new String[] { "sde" };
	}
	
	@Override
	protected String getDesktopBaseName () {
		return "SDE_for_Eclipse_" + getVersion();
	}
	
	public InstallEdition getExtraInstaller () {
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
