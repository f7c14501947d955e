/*
 * Adapts a FileViewPanel to the FileViewDelegate interface by forwarding each request to the
 * panel's chooser or to its ActionProvider controller. It keeps no state besides the panel
 * reference, so every answer reflects the panel's selection, the chooser's directory and the
 * controller at the moment of the call.
 */
package app.favorites;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

class DefaultFileViewDelegate implements FileViewDelegate {

	final FileViewPanel view;

	DefaultFileViewDelegate(FileViewPanel view) {
		this.view = view;
	}

	public FileSystemView getFileSystemView() {
		return view.chooser.getFileSystemView();
	}

	public File getCurrentFile() {
		return view.getSelectedFile();
	}

	public void performCopy() {
		view.controller.copy();
	}

	public void deleteFile() {
		view.controller.delete();
	}

	public void performRename() {
		view.controller.rename();
	}

	public void openFile() {
		// Opening goes through the chooser's approveSelection with true, not through the
		// controller.
		view.chooser.approveSelection(true);
	}

	public ActionProvider getController() {
		return view.controller;
	}

	public void performCut() {
		view.controller.cut();
	}

	public void performPaste() {
		view.controller.paste();
	}

	public void performNewFolder() {
		view.controller.newFolder();
	}

	public void performRefresh() {
		view.controller.refresh();
	}

	public void performProperties() {
		view.controller.properties();
	}

	public File getParentFile() {
		// The parent is the chooser's current directory, not the parent of the selected file.
		return view.chooser.getCurrentDirectory();
	}

	public void navigateUp() {
		view.controller.navigateUp();
	}

	public boolean isBusy() {
		return view.controller.isBusy();
	}
}
