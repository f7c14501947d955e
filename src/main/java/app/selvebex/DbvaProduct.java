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
		super("dbva", "DB-VA", "11.0", "DB-VA", "DB Visual ARCHITECT", IconLoader.getInstance().loadIcon("icon/DBVA32.png"), null, null,
				new LegacyEditionStrategy(false, "DB-VAproduct", "DB-VAedition", "product", "edition"));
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
	protected String joinNames(final String str, final String ver) {
		return String.valueOf(str) + ' ' + ver;
	}

	public String getInstalledXmlPath() {
		return "bin" + File.separator + "dbva" + File.separator + "dbvainstalled.xml";
	}

	public String[] getRootFolders() {
		return new String[] { "resources", "bin" };
	}

	public String[] getLibraryFolders() {
		return new String[] { "resources" + File.separator + "dbva", "bin" + File.separator + "dbva" };
	}

	public DesktopEntry[] getDesktopEntries() {
		final Collection<DesktopEntry> entries = new ArrayList<DesktopEntry>();
		entries.add(new DesktopEntry(this.getId(), "DB_Visual_ARCHITECT_" + getVersion(),
				"DB_Visual_ARCHITECT_" + getVersion() + ".desktop", null));
		final DesktopEntry[] dskEntry = new DesktopEntry[entries.size()];
		entries.toArray(dskEntry);
		return dskEntry;
	}

	public InstallEdition getEdition() {
		return null;
	}

	@Override
	public String getLauncherPath() {
		return LAUNCHER_DIR + "run_dbva";
	}

	@Override
	public void onInstalled() {
		if (SystemExec.isMacOsX()) {
			try {
				final File appDir = new File(InstallManager.getInstance().getInstallationDirectory(),
						this.getLauncherPath().replaceAll(" ", "_") + ".app");
				JaltatorProduct.updateInfoPlist(appDir, "DB-VA");
			} catch (Exception ex) {
				Logger.logWarningException(ex);
			}
		}
		super.onInstalled();
	}

}
