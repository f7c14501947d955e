package app.desktop;

import java.io.File;

/**
 * A desktop/menu shortcut of a product: its id (with the share mode appended, e.g. "vpupdate|user-share"),
 * the name shown, the program it starts and, once known, the shortcut file on disk.
 */
public class DesktopEntry {
	private final String id;
	private final String name;
	private final String executablePath;
	private String path;
	private String fileName;
	private String directory;

	public DesktopEntry(String id, String name, String executablePath, String iconPath) {
		this(id, name, executablePath, iconPath, null);
	}

	public DesktopEntry(String id, String name, String executablePath, String iconPath, String shareMode) {
		this.id = id;
		this.name = name;
		this.executablePath = executablePath;
	}

	/** The name as a shortcut file name: characters not allowed in file names become spaces. */
	public static String toShortcutName(String name) {
		return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|]", " ");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getExecutablePath() {
		return executablePath;
	}

	/** Full path of the shortcut file, or null if not known. */
	public String getFilePath() {
		return path;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDirectory() {
		return directory;
	}

	public void setLocation(String path, String fileName, String directory) {
		this.path = path;
		this.fileName = fileName;
		this.directory = directory;
	}

	public void setFile(File file) {
		setLocation(file.getPath(), file.getName(), file.getParent());
	}
}
