/*
 * Describes the Agilian product for the installer: its id, names, version, icon, edition strategy
 * and editions page. It also gives where the installed-record XML, root folders and version
 * folders sit under the installation folder, and which launcher shortcut applies on each platform.
 * The product is always supported, and it is editable unless its state's label is "Viewer".
 */
package app.export;

import java.io.File;

import app.base.AbstractProduct;
import app.base.EditionType;
import app.desktop.DesktopEntry;
import app.edition3.LegacyEditionStrategy;
import app.jvm.IconLoader;
import app.jvm.SystemExec;
import app.product.AgilianProduct;
import app.product.InstallEdition;

/**
 * The Agilian product (id "ag").
 */
public class ExportItem extends AbstractProduct {
	public ExportItem() {
		super("ag", "Agilian", "11.0", "AG", "Agilian", IconLoader.getInstance().getIcon("icon/AGSuite_frame.png"),
				EditionType.QUATEVIO, "Simulacian",
				new LegacyEditionStrategy(false, "AGproduct", "AGedition", "product", "edition"),
				"http://www.vendor.example/product/ag/editions/");
	}

	public boolean isSupported() {
		return true;
	}

	public boolean isEditable() {
		return !"Viewer".equals(getState().getLabel());
	}

	public String getFileExtension() {
		return ".vpp";
	}

	protected String formatName(String name, String version) {
		return name + ' ' + version;
	}

	public String getInstalledXmlPath() {
		return "bin" + File.separator + "ag" + File.separator + "aginstalled.xml";
	}

	public String[] getRootFolders() {
		return new String[] { "resources", "bin" };
	}

	public String[] getVersionDirs() {
		return new String[] { "resources" + File.separator + "ag", "bin" + File.separator + "ag" };
	}

	public DesktopEntry[] getShortcuts() {
		// The third argument, the executable path, is a .desktop file name here, e.g.
		// Agilian_11.0.desktop for version 11.0.
		return new DesktopEntry[] { new DesktopEntry(getId(), "Agilian " + getVersion(), "Agilian_" + getVersion() + ".desktop", null) };
	}

	public InstallEdition getProductEdition() {
		// Unix-like is checked before Mac OS X, so when both checks hold, the no-space shortcut is
		// chosen.
		if (SystemExec.isUnixLike()) {
			return AgilianProduct.mainNoSpaceShortcut;
		}
		if (SystemExec.isMacOsX()) {
			return AgilianProduct.mainAltShortcut;
		}
		return AgilianProduct.mainShortcut;
	}
}
