package app.install;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.component.Component2;
import app.installer4.InstallManager;
import app.jvm.SystemExec;
import app.update2.UpdateItem;

/**
 * Install state of one item: selection, chosen path, edition label, sub-items, the installation
 * found on this machine and the files copied (or failed) during this run.
 */
public class ProductState {
	private final Component2 component;
	private final List components = new ArrayList();
	private final Collection listeners = new ArrayList();
	private final Collection failures = new ArrayList();
	private final Collection installedFiles = new ArrayList();
	private final Collection downloads = new ArrayList();

	private boolean active;
	private boolean selected;
	private boolean installedInRun;
	private String installPath;
	private String label;
	private String name;
	private File targetDir;
	private UpdateItem productInstallation;

	public ProductState(Component2 component) {
		this.component = component;
	}

	public Component2 getComponent() {
		return component;
	}

	public void addComponent(Component2 child) {
		components.add(child);
	}

	public Iterator getComponentIterator() {
		return components.iterator();
	}

	public boolean anyComponentInstalledLocally() {
		for (Iterator it = components.iterator(); it.hasNext();) {
			// True as soon as one sub-item is installed in the suite folder. With no sub-items it
			// is false.
			if (((Component2) it.next()).getState().isInstalledLocally()) {
				return true;
			}
		}
		return false;
	}

	/** True if some sub-item is selected for installation. */
	public boolean isPartial() {
		for (Iterator it = components.iterator(); it.hasNext();) {
			if (((Component2) it.next()).getState().getActive()) {
				return true;
			}
		}
		return false;
	}

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** True once the files of this item were installed in this run (the item is registered on finish). */
	public boolean getInstalledInRun() {
		return installedInRun;
	}

	public void setInstalledInRun(boolean installedInRun) {
		this.installedInRun = installedInRun;
	}

	public String getInstallPath() {
		return installPath;
	}

	public void setInstallPath(String installPath) {
		this.installPath = installPath;
	}

	/** The folder the item is installed in: the chosen path, else the suite installation folder. */
	public String getInstallationPath() {
		// A chosen path wins. Otherwise the suite folder is used, or null if the manager has none.
		if (installPath != null) {
			return installPath;
		}
		File dir = InstallManager.getInstance().getInstallationDirectory();
		return dir == null ? null : dir.getAbsolutePath();
	}

	public File getDirectory() {
		// Null when there is neither a chosen path nor a suite folder.
		String path = getInstallationPath();
		return path == null ? null : new File(path);
	}

	public File getTargetDir() {
		return targetDir;
	}

	public void setTargetDir(File targetDir) {
		this.targetDir = targetDir;
	}

	public String getLabel() {
		// Falls back to the component's default edition while no label was set.
		return label != null ? label : component.getDefaultEdition();
	}

	public void setLabel(String label) {
		this.label = label;
		// Listeners are called over a copy, so a listener may add listeners while it runs.
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
			((StateListener) it.next()).onLabelChanged(this);
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name != null ? name : component.getProductName();
	}

	public String getDescription() {
		// A null installation path shows as text, e.g. "Name (null)".
		return getDisplayName() + " (" + getInstallationPath() + ")";
	}

	public void addListener(StateListener listener) {
		listeners.add(listener);
	}

	/** The installation of this item found on the machine, or null. */
	public UpdateItem getProductInstallation() {
		return productInstallation;
	}

	public void setProductInstallation(UpdateItem item) {
		this.productInstallation = item;
		// The install path is replaced only when the folder found is the suite folder. item is not
		// null here, because isInstalledLocally is false for null.
		if (isInstalledLocally()) {
			installPath = item.getVersion(); // the folder recorded for the installation (InstallationRegistry)
		}
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
			((StateListener) it.next()).onProductChanged(this);
		}
	}

	/** True if the installation found belongs to the suite being installed. */
	public boolean isInstalledLocally() {
		if (productInstallation == null || productInstallation.getLocalPath() == null) {
			return false;
		}
		try {
			File suite = InstallManager.getInstance().getInstallationDirectory();
			// Canonical files make two spellings of one folder equal. A null suite folder or an
			// I/O failure ends in the catch and gives false.
			return new File(productInstallation.getLocalPath()).getCanonicalFile().equals(suite.getCanonicalFile());
		} catch (Exception e) {
			return false;
		}
	}

	/** True if the current user may write to the system wide program folders. */
	public boolean hasAdminRights() {
		// Outside Windows nothing is checked. On Windows the answer is write access to
		// %ProgramFiles%, and false if that variable is unset.
		if (!SystemExec.isWindows()) {
			return true;
		}
		String programs = System.getenv("ProgramFiles");
		return programs != null && new File(programs).canWrite();
	}

	public void addDownload(UpdateItem item) {
		downloads.add(item);
	}

	public boolean hasDownloads() {
		return !downloads.isEmpty();
	}

	/** Address of the first download, or null. */
	public URL getDownloadUrl() {
		// Downloads are tried in the order they were added. The result is null when no address
		// parses.
		for (Iterator it = downloads.iterator(); it.hasNext();) {
			try {
				return new URL(((UpdateItem) it.next()).getUrl());
			} catch (Exception e) {
				// not an address: try the next download
			}
		}
		return null;
	}

	/** True if a download is already on disk (its local path exists). */
	public boolean hasReadyDownload() {
		for (Iterator it = downloads.iterator(); it.hasNext();) {
			String path = ((UpdateItem) it.next()).getLocalPath();
			// A download counts as ready only if its local path is set and exists.
			if (path != null && new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	public void clearDownloads() {
		downloads.clear();
	}

	public void addFailure(File file, Exception error) {
		failures.add(new InstallFailure(file, error));
	}

	public void clearFailures() {
		failures.clear();
	}

	public InstallFailure[] getFailures() {
		// The array is new on each call, but it holds the same failure objects.
		return (InstallFailure[]) failures.toArray(new InstallFailure[failures.size()]);
	}

	public void recordInstalledFile(File file) {
		// Stored by absolute path, so the entry does not depend on the working folder.
		addInstalledFile(new InstalledFile(file.getAbsolutePath(), null, true));
	}

	public void addInstalledFile(InstalledFile file) {
		installedFiles.add(file);
	}

	public InstalledFile[] getInstalledFiles() {
		return (InstalledFile[]) installedFiles.toArray(new InstalledFile[installedFiles.size()]);
	}
}
