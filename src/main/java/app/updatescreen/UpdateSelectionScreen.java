/*
 * Checks the installation against the update source on a worker thread each time the page is
 * entered, and keeps Next blocked until that check ends. The check compares the default file list
 * with the session's installation list and stores the added, modified and removed entries in the
 * session as its main, extra and deleted files. The page text then gives the counts or the error.
 */
package app.updatescreen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import app.components.ComponentFactory;
import app.files.FileEntry;
import app.files.FileList;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.jvm.Logger;
import app.screen.WizardPage;
import platform.installer.update.ProductUpdateXml;

/**
 * Compares the installation with the update source: the new, modified and removed files become the
 * files of the update session.
 */
public class UpdateSelectionScreen extends WizardPage {
	private final JPanel panel = new JPanel(new BorderLayout());
	private final JTextArea text = ComponentFactory.createTextArea();
	/**
	 * Volatile because the worker thread writes it and isNextAllowed reads it from other threads.
	 */
	private volatile boolean checked;

	public UpdateSelectionScreen() {
		panel.add(text, BorderLayout.NORTH);
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Check Updates";
	}

	public boolean isNextAllowed() {
		return checked;
	}

	public void onEnter() {
		// Reset on every entry, so a second visit blocks Next again until its own check has
		// finished.
		checked = false;
		text.setText("Checking changes...");
		new Thread(new Runnable() {
			public void run() {
				check();
				checked = true;
				// Runs only after checked is true, so the refreshed screen sees Next allowed, even
				// when the check failed.
				getWizard().refreshCurrentScreen();
			}
		}).start();
	}

	private void check() {
		UpdateInstaller session = InstallManager.getInstance().getInstallSession();
		List<FileEntry> added = new ArrayList<FileEntry>();
		List<FileEntry> modified = new ArrayList<FileEntry>();
		List<FileEntry> removed = new ArrayList<FileEntry>();
		try {
			FileList local = ProductUpdateXml.readDefaultFileList();
			FileList server = session.getInstallation();
			ProductUpdateXml.synchronizeFiles(session.getCustomServer(), local == null ? null : local.getFiles(), server.getFiles(), added, modified,
					removed, server.getPath(), false, null, true, true);
		} catch (Exception e) {
			Logger.logWarningException(e);
			// On failure all three lists are replaced by empty arrays, so no files from an earlier
			// check stay in the session.
			session.setMainFiles(new FileEntry[0]);
			session.setExtraFiles(new FileEntry[0]);
			session.setDeletedFiles(new FileEntry[0]);
			text.setText("Could not check for updates: " + e.getMessage());
			return;
		}
		session.setMainFiles(added.toArray(new FileEntry[0]));
		session.setExtraFiles(modified.toArray(new FileEntry[0]));
		session.setDeletedFiles(removed.toArray(new FileEntry[0]));
		// With 2 added, 3 modified and 1 removed the text reads "5 file(s) to update, 1 file(s) to
		// delete."
		text.setText(added.size() + modified.size() + removed.size() == 0 ? "You are running the latest build. No need to update."
				: added.size() + modified.size() + " file(s) to update, " + removed.size() + " file(s) to delete.\n\nClick Next to continue.");
	}
}
