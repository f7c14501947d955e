/*
 * Product entry with a fixed id, name, version and icon. It is marked supported and not editable.
 * It gives the install layout: the installed XML under bin, two root folders and two version
 * folders.
 */
package app.tool;

import java.io.File;

import app.base.AbstractProduct;
import app.desktop.DesktopEntry;
import app.jvm.IconLoader;
import app.jvm.SystemExec;
import app.product.ElaborViewProduct;
import app.product.InstallEdition;

/**
 * The ElaborView product (id "elaborview").
 */
public class ToolItem extends AbstractProduct {
	public ToolItem() {
		super("elaborview", "ElaborView", "11.0", "EV", "ElaborView", IconLoader.getInstance().getIcon("icon/VPLogo.png"),
				null, null, null);
	}

	public boolean isSupported() {
		return true;
	}

	public boolean isEditable() {
		return false;
	}

	public String getFileExtension() {
		return null;
	}

	/**
	 * Joins name and version with one space, e.g. a name and "11.0" become name followed by "
	 * 11.0".
	 */
	protected String formatName(String name, String version) {
		return name + ' ' + version;
	}

	public String getInstalledXmlPath() {
		return "bin" + File.separator + "elaborview" + File.separator + "elaborviewinstalled.xml";
	}

	public String[] getRootFolders() {
		return new String[] { "resources", "bin" };
	}

	public String[] getVersionDirs() {
		return new String[] { "resources" + File.separator + "elaborview", "bin" + File.separator + "elaborview" };
	}

	public DesktopEntry[] getShortcuts() {
		// A single desktop entry whose file name embeds getVersion(), so for version 11.0 it ends
		// in _11.0.desktop.
		return new DesktopEntry[] { new DesktopEntry(getId(), "ElaborView " + getVersion(), "ElaborView_" + getVersion() + ".desktop", null) };
	}

	public InstallEdition getProductEdition() {
		// The Unix-like test runs first, so if isUnixLike also holds on macOS, that case gets
		// mainNoSpaceShortcut rather than mainAltShortcut.
		if (SystemExec.isUnixLike()) {
			return ElaborViewProduct.mainNoSpaceShortcut;
		}
		if (SystemExec.isMacOsX()) {
			return ElaborViewProduct.mainAltShortcut;
		}
		return ElaborViewProduct.mainShortcut;
	}
}
