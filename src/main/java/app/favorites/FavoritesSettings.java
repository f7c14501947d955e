/*
 * Reads and writes the favorites as numbered keys in a Properties file. getFavorites returns null
 * when the file is missing or cannot be read, and an array of entries otherwise. setFavorites
 * rewrites the whole file from the array it is given. The legacy queries always report none.
 */
package app.favorites;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import app.jvm.Logger;

/**
 * Persistence of the favorite folders, kept in a properties file
 * (favorite.count, favorite.N.path, favorite.N.label), plus the workspace folder.
 * This store has no older (legacy) favorites format.
 */
public class FavoritesSettings {
	private final File file;
	private final File workspaceFolder;

	public FavoritesSettings(File file, File workspaceFolder) {
		this.file = file;
		this.workspaceFolder = workspaceFolder;
	}

	public FavoriteEntry[] getFavorites() {
		Properties props = new Properties();
		// A missing file gives null. A stored count of 0 gives an empty array instead.
		if (!file.exists())
			return null;
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		} catch (Exception e) {
			Logger.logWarningException(e);
			return null;
		}
		// Without a count key, the count is 0 and the array is empty.
		int count = Integer.parseInt(props.getProperty("favorite.count", "0"));
		FavoriteEntry[] entries = new FavoriteEntry[count];
		for (int i = 0; i < count; i++)
			entries[i] = new FavoriteEntry(props.getProperty("favorite." + i + ".path"), props.getProperty("favorite." + i + ".label"));
		return entries;
	}

	public void setFavorites(FavoriteEntry[] entries) {
		Properties props = new Properties();
		// Keys run from 0 to length - 1. For example, two entries store favorite.count=2,
		// favorite.0.path and favorite.1.path.
		props.setProperty("favorite.count", String.valueOf(entries.length));
		for (int i = 0; i < entries.length; i++) {
			props.setProperty("favorite." + i + ".path", entries[i].getPath());
			// A null label is not written, and it reads back as null.
			if (entries[i].getLabel() != null)
				props.setProperty("favorite." + i + ".label", entries[i].getLabel());
		}
		// Creates the parent folders so that the first save can succeed.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			props.store(out, "Favorite folders");
		} catch (Exception e) {
			// A write failure is only logged, and the caller is not told.
			Logger.logWarningException(e);
		}
	}

	public File getWorkspaceFolder() {
		return workspaceFolder;
	}

	public boolean hasLegacyFavorites() {
		return false;
	}

	public String[] getLegacyLabels() {
		return null;
	}

	public String[] getLegacyLocations() {
		return null;
	}
}
