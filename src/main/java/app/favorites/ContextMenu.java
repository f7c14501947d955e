/*
 * Builds the popup for the file under the pointer, enabling each item only when its command can
 * apply. It then sends the chosen command back to the delegate. Each item shows translated text
 * but carries the English key as its action command. That lets actionPerformed compare fixed
 * strings in any language.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.i18n.LanguageManager;

/**
 * Context menu of the file view: open, clipboard, delete, rename, new folder,
 * refresh, up one level, properties and, with a favorites panel, add to favorites.
 */
class ContextMenu extends JPopupMenu implements ActionListener {
	final FileViewDelegate delegate;

	ContextMenu(FileViewDelegate delegate, boolean treeShown) {
		this.delegate = delegate;
		File file = delegate.getCurrentFile();
		// Cut, Delete and Rename require a user folder as decided by
		// FileChooserUtils.isUserFolder. Open, Copy and Properties only require a file under the
		// pointer.
		boolean userFile = FileChooserUtils.isUserFolder(file, delegate.getFileSystemView());
		addItem("Open", file != null);
		addSeparator();
		addItem("Cut", userFile);
		addItem("Copy", file != null);
		// Paste, New Folder and Refresh need no file, so they are enabled unless the delegate is
		// busy.
		addItem("Paste", true);
		addSeparator();
		addItem("Delete", userFile);
		addItem("Rename", userFile);
		addSeparator();
		addItem("New Folder", true);
		addItem("Refresh", true);
		addItem("Up One Level", delegate.getParentFile() != null);
		// This item is offered only when the favorites panel is shown and the file is a folder.
		if (treeShown && file != null && file.isDirectory())
			addItem("Add to Favorites", true);
		addSeparator();
		addItem("Properties", file != null);
	}

	private void addItem(String command, boolean enabled) {
		JMenuItem item = new JMenuItem(LanguageManager.getInstance().translate(command));
		item.setActionCommand(command);
		// When the delegate is busy, every item is disabled, whatever its own condition.
		item.setEnabled(enabled && !delegate.isBusy());
		item.addActionListener(this);
		add(item);
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// Each key dispatches to the matching delegate method. "Add to Favorites" goes to the
		// chooser's favorites panel with the current file.
		if ("Open".equals(command))
			delegate.openFile();
		else if ("Cut".equals(command))
			delegate.performCut();
		else if ("Copy".equals(command))
			delegate.performCopy();
		else if ("Paste".equals(command))
			delegate.performPaste();
		else if ("Delete".equals(command))
			delegate.deleteFile();
		else if ("Rename".equals(command))
			delegate.performRename();
		else if ("New Folder".equals(command))
			delegate.performNewFolder();
		else if ("Refresh".equals(command))
			delegate.performRefresh();
		else if ("Up One Level".equals(command))
			delegate.navigateUp();
		else if ("Add to Favorites".equals(command))
			delegate.getController().chooser.treePane.addFolder(delegate.getCurrentFile());
		else if ("Properties".equals(command))
			delegate.performProperties();
	}
}
