package p.ui;

import java.io.File;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

/**
 * Display names and icons of files, and the look-and-feel style the file choosers follow.
 */
public class FileDescriptions {
	/** Whether the installed look and feel is the platform's native one. */
	public static boolean isNativeLook = UIManager.getLookAndFeel().isNativeLookAndFeel();

	/** Whether the file choosers use the Mac layout (Aqua look and feel). */
	public static boolean isMacStyle() {
		return "Aqua".equals(UIManager.getLookAndFeel().getID());
	}

	/** The path of the file; Windows shell folders give a "::{CLSID}" path. */
	public static String getPathName(File file) {
		return file.getPath();
	}

	/** The name shown for the file, e.g. "/" for the root folder. */
	public static String getDescription(File file) {
		String name = FileSystemView.getFileSystemView().getSystemDisplayName(file);
		return name == null || name.length() == 0 ? file.getPath() : name;
	}

	public static Icon getIcon(File file) {
		return FileSystemView.getFileSystemView().getSystemIcon(file);
	}
}
