package app.favorites;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Updates the fields and buttons of FileChooser2 when another folder is selected.
 */
class FolderTreeSelectionListener implements TreeSelectionListener {
	final FileChooser2 chooser;

	FolderTreeSelectionListener(FileChooser2 chooser) {
		this.chooser = chooser;
	}

	public void valueChanged(TreeSelectionEvent e) {
		chooser.updateState();
	}
}
