/*
 * Describes the Quatevio product to the installer framework. The base class gets its identifiers,
 * legacy edition strategy and editions URL, and the overrides supply the icon, the file layout,
 * one shortcut and the edition for the current platform. The icon depends on whether the install
 * manager is running in QuatevioInstaller mode, and that check happens once, when the icon is
 * first asked for. Editing is refused when the state label is "Viewer". On macOS, onInstall
 * updates the app bundle's property list before the base install runs.
 */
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

public class QuatevioProduct extends AbstractProduct {
	private Icon cachedIcon;

	public QuatevioProduct() {
		super("lz", "Quatevio", "11.0", "LZ", "Quatevio", IconLoader.getInstance().getIcon("icon/BPVAProduct.png"),
				EditionType.QUATEVIO, "Simulacian",
				new LegacyEditionStrategy(false, "LZproduct", "Logizianedition", "product", "edition"),
				"http://www.vendor.example/product/lz/editions/");
	}

	@Override
	public Icon getIcon() {
		// The mode is tested only on the first call; the cached icon is kept even if the install
		// mode changes later.
		if (this.cachedIcon == null) {
			if (this.isWebLauncher()) {
				this.cachedIcon = IconLoader.getInstance().getIcon("icon/BPVAProduct.png");
			} else {
				this.cachedIcon = IconLoader.getInstance().getIcon("icon/BPVA32.png");
			}
		}
		return this.cachedIcon;
	}

	public boolean isSupported() {
		return true;
	}

	public boolean isEditable() {
		// The label must match exactly, so any other value, null included, counts as editable.
		return !"Viewer".equals(this.getState().getLabel());
	}

	public String getFileExtension() {
		return ".zvpl";
	}

	@Override
	protected String formatName(String str, String ver) {
		return String.valueOf(str) + ' ' + ver;
	}

	public String getInstalledXmlPath() {
		return "bin" + File.separator + "lz" + File.separator + "lzinstalled.xml";
	}

	/**
	 * Gives the installed-file list for the bpva part, which sits alongside the lz list from
	 * getInstalledXmlPath.
	 */
	public String getBpvaInstalledXmlPath() {
		return "bin" + File.separator + "bpva" + File.separator + "bpvainstalled.xml";
	}

	public String[] getRootFolders() {
		return new String[] { "resources", "bin" };
	}

	public String[] getVersionDirs() {
		// Lists both resource folders, but of the bin folders only bpva.
		return new String[] { "resources" + File.separator + "lz", "resources" + File.separator + "bpva",
				"bin" + File.separator + "bpva" };
	}

	public DesktopEntry[] getShortcuts() {
		Collection<DesktopEntry> entries = new ArrayList<DesktopEntry>();
		entries.add(new DesktopEntry(this.getId(), "Quatevio " + getVersion(),
				"Quatevio_" + getVersion() + ".desktop", null));
		DesktopEntry[] dskEntry = new DesktopEntry[entries.size()];
		entries.toArray(dskEntry);
		return dskEntry;
	}

	public InstallEdition getProductEdition() {
		// As with the workflow product, a platform that passes both the Unix-like and the macOS
		// checks gets the no-space edition.
		if (SystemExec.isUnixLike()) {
			return app.product.QuatevioProduct.mainNoSpaceShortcut;
		}
		if (SystemExec.isMacOsX()) {
			return app.product.QuatevioProduct.mainAltShortcut;
		}
		return app.product.QuatevioProduct.mainShortcut;
	}

	private boolean isWebLauncher() {
		return ((InstallManager.getInstance()).getMode() instanceof QuatevioInstaller);
	}

	@Override
	public void onInstall() {
		if (SystemExec.isMacOsX()) {
			try {
				File appDir = new File(InstallManager.getInstance().getInstallationDirectory(),
						String.valueOf(this.getProductEdition().getName()) + ".app");
				JaltatorProduct.updateInfoPlist(appDir, "Quatevio");
			} catch (Exception ex) {
				Logger.logWarningException(ex);
			}
		}
		super.onInstall();
	}
}
