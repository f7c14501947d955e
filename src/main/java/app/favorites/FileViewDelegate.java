package app.favorites;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

/**
 * What the context menu of the file view acts on.
 */
interface FileViewDelegate {
	FileSystemView getFileSystemView();

	File getCurrentFile();

	void performCopy();

	void deleteFile();

	void performRename();

	void openFile();

	ActionProvider getController();

	void performCut();

	void performPaste();

	void performNewFolder();

	void performRefresh();

	void performProperties();

	File getParentFile();

	void navigateUp();

	boolean isBusy();
}
