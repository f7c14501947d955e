package app.changes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import app.files.FileEntry;
import app.files.FileList;
import app.installer4.InstallManager;
import platform.installer.update.FileHasher;
import platform.installer.update.ProductUpdateXml;

/**
 * Reads the pending auto update that app.state.UpdateDispatcher saved in autoupdate.properties of the
 * installation: an update file is added when the installation has no such file yet or still the one it
 * recorded, else modified (changed by the user). Each file is the entry of the product update xml saved
 * with it (its MD5 and date), which becomes the installation of the update session.
 */
public class UpdateDispatcher {

	public static UpdateChanges getInstance() {
		File dir = InstallManager.getInstance().getInstallationDirectory();
		Properties p = app.state.UpdateDispatcher.readState();
		Map<String, FileEntry> installed = byPath(ProductUpdateXml.readDefaultFileList());
		Map<String, FileEntry> update = new HashMap<String, FileEntry>();
		if (p.getProperty("xml") != null) {
			update = byPath(InstallManager.getInstance().getInstallSession().loadInstallationFile(new File(p.getProperty("xml"))));
		}
		List<FileEntry> added = new ArrayList<FileEntry>();
		List<FileEntry> modified = new ArrayList<FileEntry>();
		for (FileEntry f : read(p, "update", update)) {
			(isModified(new File(dir, f.getName()), installed.get(f.getName())) ? modified : added).add(f);
		}
		List<FileEntry> removed = read(p, "remove", installed);
		return new UpdateChanges(added.toArray(new FileEntry[0]), modified.toArray(new FileEntry[0]), removed.toArray(new FileEntry[0]));
	}

	/** True if the user changed the installed file: it is not the one the installation recorded. */
	private static boolean isModified(File file, FileEntry recorded) {
		try {
			return file.exists() && (recorded == null || !FileHasher.computeMd5(file).equals(recorded.getMd5()));
		} catch (Exception e) {
			return true;
		}
	}

	private static Map<String, FileEntry> byPath(FileList list) {
		Map<String, FileEntry> entries = new HashMap<String, FileEntry>();
		for (int i = 0; list != null && i < list.size(); i++) {
			entries.put(list.getFiles()[i].getPath(), list.getFiles()[i]);
		}
		return entries;
	}

	private static List<FileEntry> read(Properties p, String key, Map<String, FileEntry> listed) {
		List<FileEntry> files = new ArrayList<FileEntry>();
		int count = Integer.parseInt(p.getProperty(key, "0"));
		for (int i = 0; i < count; i++) {
			String name = p.getProperty(key + "." + i + ".name");
			String path = p.getProperty(key + "." + i + ".path");
			FileEntry f = listed.containsKey(name) ? listed.get(name)
					: new FileEntry(new File(name).getName(), name, null, path == null ? 0 : new File(path).length(), 0, false);
			f.getTarget().setDownloadedPath(path);
			files.add(f);
		}
		return files;
	}

	private UpdateDispatcher() {
	}
}
