package app.favorites;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import app.i18n.LanguageManager;

/**
 * The folder tree of FileChooser2. Folders are read lazily when expanded;
 * showing a folder reads the folders on its path and selects it.
 */
class FileTree extends JTree {
	final FileChooser2 chooser;
	final DefaultTreeModel model;
	boolean ready = true;
	final Map lastSelectedPaths = new HashMap();

	FileTree(boolean multi, FileChooser2 chooser) {
		super(new DefaultTreeModel(new FileNode(null)));
		this.chooser = chooser;
		model = (DefaultTreeModel) getModel();
		((FileNode) model.getRoot()).refreshChildren(true);
		model.reload();
		setRootVisible(false);
		setShowsRootHandles(true);
		FileTreeCellRenderer renderer = new FileTreeCellRenderer();
		setCellRenderer(renderer);
		setCellEditor(new FileTreeCellEditor(this, renderer));
		addMouseListener(new TreeMouseHandler(this));
		addTreeWillExpandListener(new TreeWillExpandHandler(this));
		setMultiSelect(multi);
	}

	static void maybeShowPopup(FileTree tree, MouseEvent e) {
		if (e.isPopupTrigger()) {
			JPopupMenu menu = new JPopupMenu();
			JMenuItem item = new JMenuItem(LanguageManager.getInstance().translate("Make New Folder"));
			item.addActionListener(new MakeFolderListener(tree.chooser));
			item.setEnabled(tree.getSelectionPath() != null);
			menu.add(item);
			menu.show(tree, e.getX(), e.getY());
		}
	}

	boolean isDirectoriesOnly() {
		return true;
	}

	boolean isFilesOnly() {
		return false;
	}

	boolean isLoaded() {
		return ready;
	}

	boolean isMultiSelection() {
		return getSelectionCount() > 1;
	}

	void setMultiSelect(boolean multi) {
		getSelectionModel().setSelectionMode(multi ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	File getSelectedFile() {
		TreePath path = getSelectionPath();
		return path == null ? null : ((FileNode) path.getLastPathComponent()).getFile();
	}

	File[] getSelectedFiles() {
		TreePath[] paths = getSelectionPaths();
		if (paths == null)
			return null;
		File[] files = new File[paths.length];
		for (int i = 0; i < paths.length; i++)
			files[i] = ((FileNode) paths[i].getLastPathComponent()).getFile();
		return files;
	}

	/** Selects the folder, reading the folders on its path first. */
	void showDirectory(File dir) {
		if (dir != null) {
			ready = false;
			SwingUtilities.invokeLater(new FileLoadTask(this, dir, false));
		}
	}

	/** Reads the selected folder and the folders on its path again. */
	void reload() {
		if (getSelectedFile() != null) {
			ready = false;
			SwingUtilities.invokeLater(new FileLoadTask(this, getSelectedFile(), true));
		}
	}

	void loadFiles(File file, boolean reload) {
		Cursor cursor = getCursor();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		FileSystemView fsv = FileSystemView.getFileSystemView();
		LinkedList chain = new LinkedList();
		for (File f = file.getAbsoluteFile(); f != null; f = fsv.getParentDirectory(f))
			chain.addFirst(f);
		ArrayList nodes = new ArrayList();
		FileNode node = (FileNode) model.getRoot();
		nodes.add(node);
		for (int i = 0; i < chain.size(); i++) {
			node.refreshChildren(!reload);
			FileNode child = node.findChild((File) chain.get(i));
			if (child != null) {
				node = child;
				nodes.add(node);
			}
		}
		node.refreshChildren(!reload);
		setSelectionPath(new TreePath(nodes.toArray()));
		SwingUtilities.invokeLater(new TreeRefreshTask(this, nodes, reload, cursor));
	}
}
