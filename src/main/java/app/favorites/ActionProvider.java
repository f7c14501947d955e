/*
 * Wraps a DetailsView in a panel and carries out the file commands on the chooser's current
 * folder. Focus given to the panel is passed on to the list or table being shown. Copy and cut
 * record the selection in static fields, so every instance shares one clipboard. Paste then copies
 * or moves those files into whatever folder is current at that moment. Paste, delete and new
 * folder each end with rescan, so the view lists the folder again and keeps the selection where it
 * can.
 */
package app.favorites;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.stream.Stream;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.i18n.LanguageManager;
import app.jvm.Logger;
import app.swing.Dialogs;

/**
 * The file view of the FileChooser and the commands on its files:
 * view type, rescanning, selection, clipboard, delete, rename, new folder, properties.
 */
class ActionProvider extends JPanel {
	final FileChooser chooser;
	private final DetailsView view;
	private int viewType;
	private Action[] actions;
	/**
	 * Static, so a copy or cut in one chooser can be pasted in another. It is null before any copy
	 * or cut, and after a cut has been pasted.
	 */
	private static File[] clipboard;
	private static boolean cutMode;

	ActionProvider(FileChooser chooser) {
		super(new BorderLayout());
		this.chooser = chooser;
		view = new DetailsView(chooser, this);
		add(view, BorderLayout.CENTER);
		// the focus goes on to the list or table shown
		setFocusable(true);
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				view.getComponent().requestFocusInWindow();
			}
		});
	}

	void setViewType(int type) {
		viewType = type;
		view.setViewType(type);
	}

	int getViewType() {
		return viewType;
	}

	Action[] getActions() {
		if (actions == null) {
			LanguageManager lm = LanguageManager.getInstance();
			// Built once on first call and then reused. The numbers 0 and 1 are the view types
			// DetailsView understands: list and details table.
			actions = new Action[] { new ViewTypeAction(this, lm.translate("List"), 0), new ViewTypeAction(this, lm.translate("Details"), 1) };
		}
		return actions;
	}

	void refresh() {
		view.refresh();
	}

	void rescan() {
		// Any edit in progress is ended before relisting, so an editor does not stay over rows
		// that may change.
		view.cancelEdit();
		view.refresh();
	}

	void applyFilter() {
		rescan();
	}

	void selectFiles(File[] files) {
		view.setSelectedFiles(files);
	}

	void selectFile(File file) {
		view.selectFile(file);
	}

	void ensureFileIsVisible(File file) {
		view.ensureFileIsVisible(file);
	}

	void setMultiSelect(boolean multi) {
		view.setMultiSelect(multi);
	}

	void copy() {
		clipboard = view.getSelectedFiles();
		cutMode = false;
	}

	void cut() {
		clipboard = view.getSelectedFiles();
		cutMode = true;
	}

	/** Copies or moves the files copied or cut before into the current folder. */
	void paste() {
		// The null test sits in the loop condition, so paste before any copy or cut only rescans.
		for (int i = 0; clipboard != null && i < clipboard.length; i++) {
			Path source = clipboard[i].toPath();
			// The target keeps the source's name in the current folder. For example, /a/x.txt
			// pasted into /b gives /b/x.txt.
			Path target = chooser.getCurrentDirectory().toPath().resolve(source.getFileName());
			try {
				if (cutMode)
					Files.move(source, target);
				else
					try (Stream<Path> paths = Files.walk(source)) {
						// Files.walk yields the source first and then its contents, parents before
						// children. For the source itself, relativize gives an empty path, so the
						// target folder or file is created first. A child such as dir/sub/f.txt
						// then becomes target/sub/f.txt. Copying a folder entry creates an empty
						// folder.
						for (Path p : (Iterable<Path>) paths::iterator)
							Files.copy(p, target.resolve(source.relativize(p).toString()));
					}
			} catch (IOException e) {
				// A failure, such as an existing target, is logged and reported for that file
				// only. The loop then goes on with the next file.
				Logger.logWarningException(e);
				showWarning("Cannot paste", clipboard[i]);
			}
		}
		// After a cut the sources have moved, so the clipboard is emptied. After a copy it stays,
		// and can be pasted again.
		if (cutMode)
			clipboard = null;
		rescan();
	}

	/** Deletes the selected files (not folders with content) after asking. */
	void delete() {
		File[] files = view.getSelectedFiles();
		// getSelectedFiles returns null, not an empty array, when nothing is selected. isBusy is
		// always false here.
		if (files == null || isBusy())
			return;
		LanguageManager lm = LanguageManager.getInstance();
		// The question names a single file, or gives only the count for several, for example "3".
		String name = files.length == 1 ? files[0].getName() : String.valueOf(files.length);
		// Any answer other than the first option (0) cancels the delete.
		if (Dialogs.showChoice(SwingUtilities.getRoot(this), lm.translateWithArgs("Are you sure you want to delete {0}?", new String[] { name }),
				lm.translate("Delete"), JOptionPane.YES_NO_OPTION) != 0)
			return;
		// File.delete fails on a folder that still has content, so such folders only produce a
		// warning.
		for (int i = 0; i < files.length; i++)
			if (!files[i].delete())
				showWarning("Cannot delete", files[i]);
		rescan();
	}

	/** Starts renaming the selected file in place. */
	void rename() {
		view.reselect();
	}

	/** Creates a new folder in the current folder, selects it and starts renaming it. */
	void newFolder() {
		File folder = FileChooserUtils.createNewFolder(chooser.getCurrentDirectory(), chooser.getFileSystemView());
		if (folder == null) {
			showWarning("Cannot create folder", chooser.getCurrentDirectory());
			return;
		}
		// The rescan must run first, because selectFile finds the new folder by its index in the
		// freshly listed files.
		rescan();
		view.selectFile(folder);
		view.reselect();
	}

	void properties() {
		File f = view.getSelectedFile();
		if (f == null)
			return;
		LanguageManager lm = LanguageManager.getInstance();
		// The size line appears only for plain files, in bytes. The modified time comes from
		// lastModified.
		String text = lm.translate("Name") + ": " + f.getName() + "\n" + lm.translate("Location") + ": " + f.getParent() + "\n"
				+ (f.isFile() ? lm.translate("Size") + ": " + f.length() + " bytes\n" : "")
				+ lm.translate("Modified") + ": " + new Date(f.lastModified());
		Dialogs.showMessage(SwingUtilities.getRoot(this), text, lm.translate("Properties"), JOptionPane.INFORMATION_MESSAGE);
	}

	void navigateUp() {
		chooser.navigateUp();
	}

	boolean isBusy() {
		return false;
	}

	private void showWarning(String message, File file) {
		LanguageManager lm = LanguageManager.getInstance();
		// The message key is translated, and the file's path is appended after a colon.
		Dialogs.showWarning(SwingUtilities.getRoot(this), lm.translate(message) + ": " + file.getPath(), lm.translate("Error"), JOptionPane.ERROR_MESSAGE);
	}
}
