/*
 * Static helpers shared by the chooser: filtering and hiding file listings, classifying folders
 * through a FileSystemView, creating and renaming entries, identity comparisons of lists and
 * arrays, focus-ancestry checks, and selection colors for tree, list, table and plain components.
 * The color helpers treat an open menu path like keyboard focus and branch on
 * FileDescriptions.isNativeLook between Menu-based and component-based UIManager keys. File
 * operations report failure as null or false, and createNewFolder and getVisibleFiles log the
 * exceptions they catch.
 */
package app.favorites;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;

import app.jvm.Logger;
import app.jvm.SystemExec;
import p.ui.FileDescriptions;
import sun.awt.shell.ShellFolder;

/**
* A collection of utility methods for internal use.
*/
class FileChooserUtils {
	private static final String showHiddenFilesKey = "awt.file.showHiddenFiles";
	/**
	 * Cache for isWindowsVistaOrSeven; null until the first call.
	 */
	private static Boolean windowsVistaOrSeven;

	/**
	 * Reads the desktop setting for the use of hidden files.
	 *
	 * @return true, if hidden files are not shown.
	 */
	public static boolean isShowHiddenFiles() {
		// Returns the inverse of the desktop flag, and false when the toolkit has no Boolean under
		// that key.
		Object showHiddenFilesValue = Toolkit.getDefaultToolkit().getDesktopProperty(showHiddenFilesKey);
		return showHiddenFilesValue instanceof Boolean
				? !((Boolean) showHiddenFilesValue).booleanValue()
				: false;
	}

	public static int toUpperAscii(char ch) {
		int n = (int) ch;
		// Only ASCII a to z are shifted, e.g. 'b' (98) becomes 66 ('B'); every other char,
		// accented letters included, comes back as its own code.
		if (n >= 'a' && n <= 'z') n = (int) (ch - 'a' + 'A');
		return n;
	}

	public static File[] filterFiles(File[] files, FileFilter filter) {
		// A null array or filter returns the input array itself, unfiltered; otherwise a new array
		// keeps the accepted files in their original order.
		if (files == null || filter == null) return files;

		List filteredFiles = new ArrayList();
		for (int i = 0, l = files.length; i < l; i++) {
			if (filter.accept(files[i])) filteredFiles.add(files[i]);
		}
		return (File[]) filteredFiles.toArray(new File[filteredFiles.size()]);
	}

	public static File[] filterFiles(File[] files, javax.swing.filechooser.FileFilter filter) {
		// Wraps the Swing filter so both overloads share one loop.
		return filterFiles(files, new SwingFileFilterAdapter(filter));
	}

	public static File createNewFolder(File currentFolder, FileSystemView fsv) {
		try {
			// Null comes back if creation throws or the returned folder does not exist afterwards.
			File newFolder = fsv.createNewFolder(currentFolder);
			if (newFolder.exists()) return newFolder;
		} catch (IOException ioe) {
			Logger.logWarningException(ioe);
		}
		return null;
	}

	public static File renameFile(File file, String newName) {
		// The new name is resolved in the same parent; an existing target or a failed renameTo
		// yields null instead of overwriting.
		File newFile = new File(file.getParent(), newName);
		if (newFile.exists()) return null;

		if (file.renameTo(newFile)) return newFile;
		return null;
	}

	/**
	 * The file or directory is perhaps a normal, user-space folder on the
	 * system, e.g. a subdir of the user's home?
	 */
	public static boolean isUserFolder(File file, FileSystemView fsv) {
		if (file == null) return false;

		File f = file;
		FileSystemView v = fsv;

		// Requires a file-system entry that is not a root, drive, floppy drive, computer node or
		// the view's default directory.
		return !v.isFileSystemRoot(f)
				&& !v.isRoot(f)
				&& v.isFileSystem(f)
				&& !v.isDrive(f)
				&& !v.isFloppyDrive(f)
				&& !v.isComputerNode(f)
				&& !f.equals(v.getDefaultDirectory());
	}

	/**
	 * The directory is perhaps an empty, user-space folder on the system,
	 * e.g. a newly created folder with no sub-dirs or files?
	 */
	public static boolean isEmptyWritableFolder(File file, FileSystemView fsv) {
		if (!isUserFolder(file, fsv)) return false;

		File f = file;
		// Non-user and read-only folders are rejected before the folder is listed.
		if (!f.canWrite()) return false;

		String[] files = f.list();
		// A null listing, as from an unreadable folder, counts as empty.
		if (files != null && files.length > 0) return false;

		return true;
	}

	public static boolean allDirectories(File[] files) {
		// A null array gives false but an empty array gives true; any null or non-directory
		// element makes it false.
		if (files == null) return false;

		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			if (f == null || !f.isDirectory()) return false;
		}

		return true;
	}

	public static boolean sameElements(List list1, List list2) {
		if (list1 == null && list2 == null) return true;
		if (list1 == null || list2 == null) return false;

		int n = list1.size();
		if (n != list2.size()) return false;

		for (int i = 0; i < n; i++) {
			// Elements are compared by identity, so equal but distinct objects make the lists
			// differ.
			if (list1.get(i) != list2.get(i)) return false;
		}
		return true;
	}

	public static boolean sameElements(Object[] a1, Object[] a2) {
		if (a1 == null && a2 == null) return true;
		if (a1 == null || a2 == null) return false;

		int n = a1.length;
		if (n != a2.length) return false;

		for (int i = 0; i < n; i++) {
			// Identity comparison, as in the list overload.
			if (a1[i] != a2[i]) return false;
		}
		return true;
	}

	public static int indexOfElement(Object[] elements, Object element) {
		if (elements == null) return -1;

		for (int i = 0, l = elements.length; i < l; i++) {
			// Unlike sameElements this uses equals, and null slots are skipped, so a null element
			// is never found.
			if (elements[i] != null && elements[i].equals(element)) return i;
		}
		return -1;
	}

	public static boolean isAncestor(Component potentialParent, Component component) {
		Component p = component;
		// Walks the parent chain upward from the component; the component itself is not its own
		// ancestor.
		for (Component parent = null; (parent = p.getParent()) != null; p = parent) {
			if (potentialParent == parent) return true;
		}
		return false;
	}

	public static void applyTreeColors(DefaultTreeCellRenderer cellRenderer, boolean isSelected, boolean hasFocus) {
		MenuElement[] menuElements = MenuSelectionManager.defaultManager().getSelectedPath();
		// Any open menu path is treated like focus, so selected rows keep their focused colors
		// while a menu is showing.
		boolean hasMenuFocus = menuElements != null && menuElements.length > 0;

		if (FileDescriptions.isNativeLook) {
			// Native look uses menu colors for selected cells and list colors for the rest.
			Color bg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Menu.selectionBackground" : "Menu.background")
					: UIManager.getColor("List.background");
			Color fg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Menu.selectionForeground" : "Menu.foreground")
					: UIManager.getColor("List.foreground");

			// The selection border takes the background color, so it blends into the cell.
			cellRenderer.setBorderSelectionColor(bg);
			cellRenderer.setForeground(fg);
			if (isSelected)
				cellRenderer.setBackgroundSelectionColor(bg);
			else
				cellRenderer.setBackgroundNonSelectionColor(bg);
			cellRenderer.setBackground(bg);
		} else {
			// Selected but unfocused cells fall back to the panel background.
			Color bg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Tree.selectionBackground" : "Panel.background")
					: UIManager.getColor("Tree.background");
			Color fg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Tree.selectionForeground" : "Tree.foreground")
					: UIManager.getColor("Tree.foreground");

			cellRenderer.setForeground(fg);
			if (isSelected)
				cellRenderer.setBackgroundSelectionColor(bg);
			else
				cellRenderer.setBackgroundNonSelectionColor(bg);
		}
	}

	public static void applyListColors(DefaultListCellRenderer cellRenderer, boolean isSelected, boolean hasFocus) {
		MenuElement[] menuElements = MenuSelectionManager.defaultManager().getSelectedPath();
		boolean hasMenuFocus = menuElements != null && menuElements.length > 0;

		if (FileDescriptions.isNativeLook) {
			Color bg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Menu.selectionBackground" : "Menu.background")
					: UIManager.getColor("List.background");
			Color fg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Menu.selectionForeground" : "Menu.foreground")
					: UIManager.getColor("List.foreground");

			// Native look drops the cell border entirely.
			cellRenderer.setBorder(null);
			cellRenderer.setForeground(fg);
			cellRenderer.setBackground(bg);
		} else {
			Color bg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "List.selectionBackground" : "Panel.background")
					: UIManager.getColor("List.background");
			Color fg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "List.selectionForeground" : "List.foreground")
					: UIManager.getColor("List.foreground");

			cellRenderer.setForeground(fg);
			cellRenderer.setBackground(bg);
		}
	}

	public static void applyTableColors(DefaultTableCellRenderer cellRenderer, boolean isSelected, boolean hasFocus) {
		MenuElement[] menuElements = MenuSelectionManager.defaultManager().getSelectedPath();
		boolean hasMenuFocus = menuElements != null && menuElements.length > 0;

		if (FileDescriptions.isNativeLook) {
			Color bg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Menu.selectionBackground" : "Menu.background")
					: UIManager.getColor("List.background");
			Color fg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Menu.selectionForeground" : "Menu.foreground")
					: UIManager.getColor("List.foreground");

			cellRenderer.setBorder(null);
			cellRenderer.setForeground(fg);
			cellRenderer.setBackground(bg);
		} else {
			Color bg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Table.selectionBackground" : "Panel.background")
					: UIManager.getColor("Table.background");
			Color fg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Table.selectionForeground" : "Table.foreground")
					: UIManager.getColor("Table.foreground");

			cellRenderer.setForeground(fg);
			cellRenderer.setBackground(bg);
		}
	}

	public static void applyColors(Component comp, boolean isSelected, boolean hasFocus) {
		MenuElement[] menuElements = MenuSelectionManager.defaultManager().getSelectedPath();
		boolean hasMenuFocus = menuElements != null && menuElements.length > 0;

		// Works on any component, using table keys outside the native look.
		if (FileDescriptions.isNativeLook) {
			Color bg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Menu.selectionBackground" : "Menu.background")
					: UIManager.getColor("List.background");
			Color fg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Menu.selectionForeground" : "Menu.foreground")
					: UIManager.getColor("List.foreground");

			comp.setForeground(fg);
			comp.setBackground(bg);
		} else {
			Color bg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Table.selectionBackground" : "Panel.background")
					: UIManager.getColor("Table.background");
			Color fg = isSelected
					? UIManager.getColor((hasFocus || hasMenuFocus) ? "Table.selectionForeground" : "Table.foreground")
					: UIManager.getColor("Table.foreground");

			comp.setForeground(fg);
			comp.setBackground(bg);
		}
	}

	public static int getSystemIconHeight(FileSystemView fs) {
		fs = FileSystemView.getFileSystemView();

		// Height comes from the system icon of the default view's default directory, and is 0 when
		// there is none.
		Icon systemIcon = fs.getSystemIcon(fs.getDefaultDirectory());
		return systemIcon != null ? systemIcon.getIconHeight() : 0;
	}

	public static boolean isRealDirectory(File file) {
		try {
			// The version string is compared lexicographically; at or below "1.5" shell links are
			// excluded as well, otherwise isDirectory alone decides.
			if (System.getProperties().getProperty("java.runtime.version").compareTo("1.5") <= 0)
				return !ShellFolder.getShellFolder(file).isLink() && file.isDirectory();
			else
				return file.isDirectory();
		} catch (FileNotFoundException e) {
			// A file with no shell folder counts as not a directory.
			return false;
		}
	}

	public static int compareFiles(File f1, File f2, boolean displayName) {
		if (displayName) {
			FileSystemView fs = FileSystemView.getFileSystemView();
			String n1 = fs.getSystemDisplayName(f1);
			String n2 = fs.getSystemDisplayName(f2);

			// With display names, a null first name sorts before everything, otherwise names
			// compare case-insensitively; without display names the abstract paths are compared.
			if (n1 != null) return n1.compareToIgnoreCase(n2);
			return -1;
		}
		return f1.compareTo(f2);
	}

	public static File[] getVisibleFiles(FileSystemView fsv, File dir, boolean useFilechooser) {
		File[] filesfull = fsv.getFiles(dir, useFilechooser);
		try {
			// Only Unix-like systems and macOS hide dot entries here; elsewhere the listing is
			// returned as is.
			if (!SystemExec.isUnixLike() && !SystemExec.isMacOsX()) return filesfull;
			if (filesfull == null || filesfull.length <= 0) return filesfull;

			List hiddenFiles = null;
			int l = filesfull.length;
			for (int i = 0; i < l; i++) {
				File f = filesfull[i];
				String displayName = fsv.getSystemDisplayName(f);

				// The display name, not the file name, decides: a leading dot marks the entry as
				// hidden.
				if (displayName != null && displayName.indexOf('.') == 0) {
					if (hiddenFiles == null) hiddenFiles = new ArrayList();

					hiddenFiles.add(f);
				}
			}

			if (hiddenFiles != null) {
				// When every entry is hidden, null is returned rather than an empty array; e.g. 3
				// entries with 1 hidden give 2, and with 3 hidden give null.
				if (hiddenFiles.size() == l)
					filesfull = null;
				else {
					List visibleFiles = new ArrayList(Arrays.asList(filesfull));
					visibleFiles.removeAll(hiddenFiles);

					filesfull = (File[]) visibleFiles.toArray(new File[visibleFiles.size()]);
				}
			}
		} catch (Exception e) {
			// On any exception the listing as last assigned is returned.
			Logger.logWarningException(e);
		}
		return filesfull;
	}

	/**
	 * Whether the operating system is Windows Vista or Windows 7.
	 * The result is determined once and then cached.
	 */
	public static boolean isWindowsVistaOrSeven() {
		// Determined once from os.name, then cached; a failure to read it caches false.
		if (windowsVistaOrSeven == null) {
			boolean b = false;
			try {
				String osName = System.getProperty("os.name");
				b = "Windows Vista".equals(osName) || "Windows 7".equals(osName);
			} catch (Exception e) {
				Logger.logWarningException(e);
			}
			windowsVistaOrSeven = b;
		}
		return windowsVistaOrSeven.booleanValue();
	}

	public static boolean isNavigableDirectory(File file) {
		String p = FileDescriptions.getPathName(file);
		// Paths starting with "::{" are never navigable.
		if (p.startsWith("::{")) return false;

		try {
			ShellFolder shellFolder = ShellFolder.getShellFolder(file);
			// Non-link entries are accepted at once.
			if (!shellFolder.isLink()) return true;

			// Probe the link target in a separate thread and stop it
			// if it has not finished after 200 ms.
			DirectoryProbeTask probeTask = new DirectoryProbeTask(shellFolder);
			Thread t = new Thread(probeTask);
				t.start();
				try {
					// The result is whether the probe returned within the wait, so a slow or
					// hanging link target counts as not navigable.
					t.join(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				t.stop();
				return probeTask.isFinished();
		} catch (FileNotFoundException e) {
			// A file without a shell folder is not navigable.
			return false;
		}
	}
}
