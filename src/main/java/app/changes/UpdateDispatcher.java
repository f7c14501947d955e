package app.changes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import app.files.FileEntry;
import app.installer4.InstallManager;

/**
 * Reads the pending auto update that app.state.UpdateDispatcher saved in autoupdate.properties of the
 * installation: an update file is added when the installation has no such file yet, else modified.
 * The product update xml saved with it becomes the installation of the update session.
 */
public class UpdateDispatcher {

	public static UpdateChanges getInstance() {
		File dir = InstallManager.getInstance().getInstallationDirectory();
		Properties p = app.state.UpdateDispatcher.readState();
		if (p.getProperty("xml") != null) {
			InstallManager.getInstance().getInstallSession().loadInstallationFile(new File(p.getProperty("xml")));
		}
		List<FileEntry> added = new ArrayList<FileEntry>();
		List<FileEntry> modified = new ArrayList<FileEntry>();
		for (FileEntry f : read(p, "update")) {
			(new File(dir, f.getName()).exists() ? modified : added).add(f);
		}
		List<FileEntry> removed = read(p, "remove");
		return new UpdateChanges(added.toArray(new FileEntry[0]), modified.toArray(new FileEntry[0]), removed.toArray(new FileEntry[0]));
	}

	private static List<FileEntry> read(Properties p, String key) {
		List<FileEntry> files = new ArrayList<FileEntry>();
		int count = Integer.parseInt(p.getProperty(key, "0"));
		for (int i = 0; i < count; i++) {
			String name = p.getProperty(key + "." + i + ".name");
			String path = p.getProperty(key + "." + i + ".path");
			FileEntry f = new FileEntry(new File(name).getName(), name, null, path == null ? 0 : new File(path).length(), 0, false);
			f.getTarget().setDownloadedPath(path);
			files.add(f);
		}
		return files;
	}

	private UpdateDispatcher() {
	}
}
