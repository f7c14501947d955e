package app.favorites;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Updates the fields and buttons of FileChooser2 when the folder tree changes.
 */
class FolderTreeModelListener implements TreeModelListener {
	final FileChooser2 chooser;

	FolderTreeModelListener(FileChooser2 chooser) {
		this.chooser = chooser;
	}

	public void treeNodesChanged(TreeModelEvent e) {
		chooser.updateState();
	}

	public void treeNodesInserted(TreeModelEvent e) {
		chooser.updateState();
	}

	public void treeNodesRemoved(TreeModelEvent e) {
		chooser.updateState();
	}

	public void treeStructureChanged(TreeModelEvent e) {
		chooser.updateState();
	}
}
