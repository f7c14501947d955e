package app.edition2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import app.installer4.InstallManager;
import app.installer5.FilePair;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.product.InstallEdition;
import app.product.ProductRegistry;
import app.product.ShortcutHolder;

/**
 * What is installed in an installation folder: the launcher catalog of the product, whether it is
 * the community or viewer edition, and the product recorded in vpproductinstallation.xml.
 */
public class EnvironmentCheck {
	private static boolean viewer;
	private static boolean community;

	/** Looks at the installation folder for the community marker and the viewer launcher. */
	public static void detect() {
		File dir = InstallManager.getInstance().getInstallationDirectory();
		community = new File(new File(dir, "resources"), "community.txt").exists();
		viewer = hasLauncher(dir, ProductRegistry.umlVeEntries) && !hasLauncher(dir, ProductRegistry.suiteEntries);
	}

	public static void reset() {
		viewer = false;
		community = false;
	}

	public static boolean isViewer() {
		return viewer;
	}

	public static boolean isCommunity() {
		return community;
	}

	/** The catalog whose launchers (for this platform, the uninstaller aside) are found in the folder; the suite catalog if none is. */
	public static ShortcutHolder detectEdition(File dir) {
		for (int i = 0; i < ProductRegistry.entries.length; i++) {
			if (hasLauncher(dir, ProductRegistry.entries[i])) {
				return ProductRegistry.entries[i];
			}
		}
		return ProductRegistry.entries[0];
	}

	/** The catalog for an install kind ('a' suite, 'b' Quatevio, 'c' ElaborView, 'd' BPVA Workflowmatic, 'e' Agilian). */
	public static ShortcutHolder loadProduct(File dir, char kind) {
		switch (kind) {
		case 'b':
			return ProductRegistry.quatevioEntries;
		case 'c':
			return ProductRegistry.elaborviewEntries;
		case 'd':
			return ProductRegistry.bpvawfEntries;
		case 'e':
			return ProductRegistry.agilianEntries;
		default:
			if (new File(new File(dir, "resources"), "community.txt").exists()) {
				return ProductRegistry.umlCeEntries;
			}
			return ProductRegistry.suiteEntries;
		}
	}

	/** The product recorded in {resources|bin}/vpproductinstallation.xml (attributes name and version), or null. */
	public static ProductRegistration readRegistration(File dir) {
		File file = new File(new File(dir, "resources"), "vpproductinstallation.xml");
		if (!file.exists()) {
			file = new File(new File(dir, "bin"), "vpproductinstallation.xml");
		}
		if (!file.exists()) {
			return null;
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
			return new ProductRegistration(root.getAttribute("name"), root.getAttribute("version"));
		} catch (Exception e) {
			Logger.logWarningException(e);
			return null;
		}
	}

	/** Files to copy when upgrading to the given version; this release moves no files. */
	public static Collection<FilePair> findFilePairs(File dir, char kind, String version) {
		return new ArrayList<FilePair>();
	}

	private static boolean hasLauncher(File dir, ShortcutHolder catalog) {
		InstallEdition[] launchers = catalog.getShortcuts();
		for (int i = 0; launchers != null && i < launchers.length; i++) {
			String path = launchers[i].getExecutablePath();
			if (path != null && path.indexOf('$') < 0 && launchers[i].getShortcutName() != null
					&& !"uninstaller".equals(launchers[i].getId()) && new File(dir, path + (SystemExec.isWindows() ? ".exe" : "")).isFile()) {
				return true;
			}
		}
		return false;
	}

	private EnvironmentCheck() {
	}
}
