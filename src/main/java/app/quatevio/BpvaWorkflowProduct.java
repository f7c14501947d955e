/*
 * Describes the installable BP-VA for Workflowmatic product to the installer framework. The base
 * constructor gets fixed identifiers and a legacy edition strategy, and the overrides supply the
 * icon, the file layout, one desktop shortcut and the edition for the current platform. The
 * product is never editable and registers no file extension. On macOS, onInstall first rewrites
 * the property list of the app bundle named after the edition from getProductEdition, then hands
 * on to the base install.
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
import app.product.BpvaWorkflowmaticProduct;
import app.product.InstallEdition;

public class BpvaWorkflowProduct extends AbstractProduct {
	private Icon cachedIcon;

	public BpvaWorkflowProduct() {
		super("bpvawf", "Quatevio-WF", "20140108", "BP-VA WF", "BP-VA for Workflowmatic",
				IconLoader.getInstance().getIcon("icon/BPVAProduct.png"), EditionType.QUATEVIO,
				"Simulacian",
				new LegacyEditionStrategy(false, "LZ-WFproduct", "LZ-WFedition", "product", "edition"),
				null);
	}

	@Override
	public Icon getIcon() {
		// Loaded on the first call and reused after that, so the frame icon takes the place of the
		// one given to the constructor.
		if (this.cachedIcon == null) {
			this.cachedIcon = IconLoader.getInstance().getIcon("icon/BPVAWFMSuite_frame.png");
		}
		return this.cachedIcon;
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

	@Override
	protected String formatName(String str, String ver) {
		// String.valueOf turns a null name into "null"; a call with ("BP-VA", "20140108") gives
		// "BP-VA 20140108".
		return String.valueOf(str) + ' ' + ver;
	}

	public String getInstalledXmlPath() {
		return "bin" + File.separator + "bpvawf" + File.separator + "bpvawfinstalled.xml";
	}

	public String[] getRootFolders() {
		return new String[] { "resources", "bin" };
	}

	public String[] getVersionDirs() {
		return new String[] { "resources" + File.separator + "bpvawf",
						"bin" + File.separator + "bpvawf" };
	}

	public DesktopEntry[] getShortcuts() {
		Collection<DesktopEntry> entries = new ArrayList<DesktopEntry>();
		// There is a single entry, and both its title and its .desktop file name carry the
		// version; a version of 20140108 gives BP-VA_for_Workflowmatic_20140108.desktop.
		entries.add(new DesktopEntry(this.getId(), "BP-VA for Workflowmatic " + getVersion(),
				"BP-VA_for_Workflowmatic_" + getVersion() + ".desktop", null));
		DesktopEntry[] dskEntry = new DesktopEntry[entries.size()];
		entries.toArray(dskEntry);
		return dskEntry;
	}

	public InstallEdition getProductEdition() {
		// Unix-like is tested before macOS, so a platform that passes both checks gets the
		// no-space variant; every other system gets the plain one.
		if (SystemExec.isUnixLike()) {
			return BpvaWorkflowmaticProduct.mainNoSpaceShortcut;
		}
		if (SystemExec.isMacOsX()) {
			return BpvaWorkflowmaticProduct.mainAltShortcut;
		}
		return BpvaWorkflowmaticProduct.mainShortcut;
	}

	@Override
	public void onInstall() {
		if (SystemExec.isMacOsX()) {
			// Any failure here is only logged as a warning, so the base install still runs
			// afterward.
			try {
				File appDir = new File(InstallManager.getInstance().getInstallationDirectory(),
						String.valueOf(this.getProductEdition().getName()) + ".app");
				JaltatorProduct.updateInfoPlist(appDir, "BP-VA for Workflowmatic");
			} catch (Exception ex) {
				Logger.logWarningException(ex);
			}
		}
		super.onInstall();
	}
}
