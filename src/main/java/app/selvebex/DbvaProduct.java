/*
 * Describes the standalone DB-VA product. The base class gets its identifiers, icon and legacy
 * edition strategy, with no edition type and no extra setting. The overrides supply the file
 * layout, the .zvpl extension and one desktop shortcut. The product has no install edition, and
 * editing is refused when the state label is "Viewer". On macOS, onInstall derives the app bundle
 * from the launcher path and updates its property list before the base install.
 */
package app.selvebex;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import app.base.AbstractProduct;
import app.desktop.DesktopEntry;
import app.edition3.LegacyEditionStrategy;
import app.installer4.InstallManager;
import app.jvm.IconLoader;
import app.jvm.Logger;
import app.jvm.SystemExec;
import jaltator.product.JaltatorProduct;
import app.product.InstallEdition;

public class DbvaProduct extends AbstractProduct {
	public DbvaProduct() {
		super("dbva", "DB-VA", "11.0", "DB-VA", "DB Visual ARCHITECT", IconLoader.getInstance().getIcon("icon/DBVA32.png"), null, null,
				new LegacyEditionStrategy(false, "DB-VAproduct", "DB-VAedition", "product", "edition"));
	}

	public boolean isSupported() {
		return true;
	}

	public boolean isEditable() {
		// Any label other than exactly "Viewer", null included, counts as editable.
		return !"Viewer".equals(this.getState().getLabel());
	}

	public String getFileExtension() {
		return ".zvpl";
	}

	@Override
	protected String formatName(final String str, final String ver) {
		return String.valueOf(str) + ' ' + ver;
	}

	public String getInstalledXmlPath() {
		return "bin" + File.separator + "dbva" + File.separator + "dbvainstalled.xml";
	}

	public String[] getRootFolders() {
		return new String[] { "resources", "bin" };
	}

	public String[] getVersionDirs() {
		return new String[] { "resources" + File.separator + "dbva", "bin" + File.separator + "dbva" };
	}

	public DesktopEntry[] getShortcuts() {
		final Collection<DesktopEntry> entries = new ArrayList<DesktopEntry>();
		// The title and the file name share the same version-stamped base, so a version of 11.0
		// gives DB_Visual_ARCHITECT_11.0.desktop.
		entries.add(new DesktopEntry(this.getId(), "DB_Visual_ARCHITECT_" + getVersion(),
				"DB_Visual_ARCHITECT_" + getVersion() + ".desktop", null));
		final DesktopEntry[] dskEntry = new DesktopEntry[entries.size()];
		entries.toArray(dskEntry);
		return dskEntry;
	}

	public InstallEdition getProductEdition() {
		return null;
	}

	@Override
	public String getLauncherPath() {
		return LAUNCHER_DIR + "run_dbva";
	}

	@Override
	public void onInstall() {
		if (SystemExec.isMacOsX()) {
			try {
				// Spaces in the launcher path become underscores before ".app" is appended, and
				// the result is resolved under the installation directory. Errors are only logged,
				// so the base install still runs.
				final File appDir = new File(InstallManager.getInstance().getInstallationDirectory(),
						this.getLauncherPath().replaceAll(" ", "_") + ".app");
				JaltatorProduct.updateInfoPlist(appDir, "DB-VA");
			} catch (Exception ex) {
				Logger.logWarningException(ex);
			}
		}
		super.onInstall();
	}

}
