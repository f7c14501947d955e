package app.favorites;

import java.io.File;
import java.util.Arrays;

import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A folder node of the FileTree; its sub-folders are read when it is first expanded.
 * The root node has no folder: its children are the file system roots.
 */
class FileNode extends DefaultMutableTreeNode {
	private boolean loaded;

	FileNode(File folder) {
		super(folder);
	}

	File getFile() {
		return (File) getUserObject();
	}

	@Override
	public boolean isLeaf() {
		return loaded && getChildCount() == 0;
	}

	/**
	 * Reads the sub-folders again.
	 *
	 * @param lazy only if they were never read
	 * @return true if the children were read
	 */
	boolean refreshChildren(boolean lazy) {
		if (lazy && loaded)
			return false;
		loaded = true;
		removeAllChildren();
		FileSystemView fsv = FileSystemView.getFileSystemView();
		File[] files = getFile() == null ? fsv.getRoots() : FileChooserUtils.getVisibleFiles(fsv, getFile(), true);
		if (files == null)
			return true;
		files = files.clone();
		Arrays.sort(files, (f1, f2) -> FileChooserUtils.compareFiles(f1, f2, true));
		for (File f : files)
			if (FileChooserUtils.isRealDirectory(f) || getFile() == null)
				add(new FileNode(f));
		return true;
	}

	/** The child node of the given folder, or null. */
	FileNode findChild(File folder) {
		for (int i = 0; i < getChildCount(); i++)
			if (((FileNode) getChildAt(i)).getFile().equals(folder))
				return (FileNode) getChildAt(i);
		return null;
	}
}
