package app.sde;

import com.vp.platform.installer.uninstall.SDENB;

import java.io.File;

import app.jvm.IconLoader;
import app.product.InstallEdition;
import app.ide.NetBeansInstaller;
import app.base.EditionType;

public class SdeNbEdition extends SdeEditionBase {

	public SdeNbEdition () {
		super("sdenb", "SDE-NB", "11.0", "SDE-NB", IconLoader.getInstance().loadIcon("icon/SDENB.jpg"), EditionType.KEYWORDS, "http://www.vendor.example/product/sde/nb/editions/", new NetBeansInstaller());
	}
	
	public boolean isSupported ()
	{
		return true;
	}

	public String getRelativeInstallPath () {
		switch (NetBeansInstaller.detectVersion(new File(getInstalledProduct().getInstallPath()))) {
			case 'a':
				return "sde" + File.separator + "sdenb36";
			case 'b':
				return "sde" + File.separator + "sdenb4";
			case 'c':
				return "sde" + File.separator + "sdenb41";
			case 'd':
				return "sde" + File.separator + "sdenb50";
			case 'e':
				return "sde" + File.separator + "sdenb55";
			case 'f':
				return "sde" + File.separator + "sdenb60";
			case 'g':
				return "sde" + File.separator + "sdenb61";
			case 'h':
				return "sde" + File.separator + "sdenb65";
			case 'i':
				return "sde" + File.separator + "sdenb67";
			case 'j':
				return "sde" + File.separator + "sdenb68";
			case 'k':
			case 'n':
				return "sde" + File.separator + "sdenb69";
			default: 
				return "sde" + File.separator + "sdenb4";
		}
	}
	
	public String getChecksumFilePath () {
		return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
	}
	
	public String[] getPluginDirs () {
		return new String[] { "bin" + File.separator + "sde" };
	}
	
	public String[] getBinDirs () {
		return new String[] { "bin" + File.separator + "sde" };
	}
	
	@Override
	protected String getDesktopBaseName () {
		return "SDE_for_NetBeans_" + getVersion();
	}
	
	public InstallEdition getExtraInstaller () {
		return null;
	}
	
	@Override
	public String getLauncherPath () {
		return "launcher" + File.separator + "run_sdenb";
	}
	
	@Override
	public void configureHelp ()
	{
		NetBeansInstaller.installHelp(getInstalledProduct().getInstallPath(), "vpsdenb", "jaltator-help.jar", this);
		super.configureHelp();
	}
	
	@Override
	public void installPlugin ()
	{
		NetBeansInstaller.installModuleFiles(getInstalledProduct().getInstallPath());
		super.installPlugin();
	}

	public Class getUninstallerClass () {
		return SDENB.class;
	}
}
