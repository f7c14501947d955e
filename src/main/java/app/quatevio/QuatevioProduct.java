package app.quatevio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;

import app.base.AbstractProduct;
import app.base.EditionType;
import app.desktop.DesktopEntry;
import app.edition3.LegacyEditionStrategy;
import app.installer4.InstallManager;
import app.jvm.IconLoader;
import app.jvm.Logger;
import app.jvm.SystemExec;
import jaltator.product.JaltatorProduct;
import app.installer5.QuatevioInstaller;
import app.product.InstallEdition;
import app.product.QuatevioShortcuts;

public class QuatevioProduct extends AbstractProduct {
	private Icon cachedIcon;

	public QuatevioProduct() {
		super("lz", "Quatevio", "11.0", "LZ", "Quatevio", IconLoader.getInstance().loadIcon("icon/BPVAProduct.png"),
				EditionType.QUATEVIO, "Simulacian",
				new LegacyEditionStrategy(false, "LZproduct", "Logizianedition", "product", "edition"),
				"http://www.vendor.example/product/lz/editions/");
	}

	@Override
	public Icon getIcon() {
		if (this.cachedIcon == null) {
			if (this.isWebLauncher()) {
				this.cachedIcon = IconLoader.getInstance().loadIcon("icon/BPVAProduct.png");
			} else {
				this.cachedIcon = IconLoader.getInstance().loadIcon("icon/BPVA32.png");
			}
		}
		return this.cachedIcon;
	}

	public boolean isSupportedPlatform() {
		return true;
	}

	public boolean isEditorEnabled() {
		return !"Viewer".equals(this.getInstallInfo().getEditionName());
	}

	public String getFileExtension() {
		return ".zvpl";
	}

	@Override
	protected String joinNames(String str, String ver) {
		return String.valueOf(str) + ' ' + ver;
	}

	public String getInstalledXmlPath() {
		return "bin" + File.separator + "lz" + File.separator + "lzinstalled.xml";
	}

	public String getBpvaInstalledXmlPath() {
		return "bin" + File.separator + "bpva" + File.separator + "bpvainstalled.xml";
	}

	public String[] getRootFolders() {
		return new String[] { "resources", "bin" };
	}

	public String[] getLibraryFolders() {
		return new String[] { "resources" + File.separator + "lz", "resources" + File.separator + "bpva",
				"bin" + File.separator + "bpva" };
	}

	public DesktopEntry[] getDesktopEntries() {
		Collection<DesktopEntry> entries = new ArrayList<DesktopEntry>();
		entries.add(new DesktopEntry(this.getId(), "Quatevio " + getVersion(),
				"Quatevio_" + getVersion() + ".desktop", null));
		DesktopEntry[] dskEntry = new DesktopEntry[entries.size()];
		entries.toArray(dskEntry);
		return dskEntry;
	}

	public InstallEdition getEdition() {
		if (SystemExec.isUnixLike()) {
			return QuatevioShortcuts.mainNoSpaceShortcut;
		}
		if (SystemExec.isMacOsX()) {
			return QuatevioShortcuts.mainAltShortcut;
		}
		return QuatevioShortcuts.mainShortcut;
	}

	private boolean isWebLauncher() {
		return ((InstallManager.getInstance()).getMode() instanceof QuatevioInstaller);
	}

	@Override
	public void onInstalled() {
		if (SystemExec.isMacOsX()) {
			try {
				File appDir = new File(InstallManager.getInstance().getInstallationDirectory(),
						String.valueOf(this.getEdition().getName()) + ".app");
				JaltatorProduct.updateInfoPlist(appDir, "Quatevio");
			} catch (Exception ex) {
				Logger.logWarningException(ex);
			}
		}
		super.onInstalled();
	}
}
