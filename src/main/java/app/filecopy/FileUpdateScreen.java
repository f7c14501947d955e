/*
 * Runs the file update of the update wizard as a page that starts its work the first time it is
 * entered and then moves on by itself. onEnter starts a thread that runs CopyTask through the
 * progress panel, then marks the page done and asks the wizard for the next page. CopyTask gathers
 * the session's main and extra files, copies each into the installation directory through fetch,
 * and deletes the session's deleted files. It then records the copied and deleted entries back on
 * the session. The started and done flags are volatile because the worker thread writes them while
 * the wizard reads them.
 */
package app.filecopy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import app.files.FileEntry;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.jvm.Logger;
import app.progress.ProgressPanel;
import app.screen.WizardPage;
import app.server.ServerInfo;
import platform.installer.update.BackgroundTask;
import platform.installer.update.FileHasher;
import platform.installer.update.FileUtil;
import platform.installer.update.ServerProbe;

/**
 * Updates the files of the installation: copies the new and modified files of the update session
 * (from their downloaded copy, else from the update server) and deletes the removed ones, then goes on.
 */
public class FileUpdateScreen extends WizardPage {
	private final JPanel panel = new JPanel(new BorderLayout());
	private final ProgressPanel progress = new ProgressPanel();
	private volatile boolean started;
	private volatile boolean done;

	public FileUpdateScreen() {
		progress.setCancelable(false);
		panel.add(progress.getComponent(), BorderLayout.NORTH);
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Updating Files";
	}

	public boolean isNextAllowed() {
		return done;
	}

	public boolean isBackAllowed() {
		return false;
	}

	public boolean isCancellable() {
		return !started;
	}

	public void onEnter() {
		// A second call to onEnter returns here, so the copy runs at most once per page, and
		// isCancellable reports false from now on.
		if (started) {
			return;
		}
		started = true;
		new Thread(new Runnable() {
			public void run() {
				progress.start(new CopyTask(), true);
				// done is set only after start returns, so Next stays disabled until then.
				done = true;
				getWizard().next(FileUpdateScreen.this);
			}
		}).start();
	}

	static class CopyTask extends BackgroundTask {
		protected void execute() {
			UpdateInstaller session = InstallManager.getInstance().getInstallSession();
			File dir = InstallManager.getInstance().getInstallationDirectory();
			// Main files come before extra files, and add skips null arrays. A session with
			// neither gives a total of 0.
			List<FileEntry> files = new ArrayList<FileEntry>();
			add(files, session.getMainFiles());
			add(files, session.getExtraFiles());
			List<FileEntry> copied = new ArrayList<FileEntry>();
			setMessage("Updating files...");
			setTotal(files.size());
			for (FileEntry f : files) {
				setDetail(f.getName());
				File target = new File(dir, f.getName());
				// A failed file is logged and left out of copied, but it still counts toward
				// progress, so the bar reaches the total even when files fail.
				if (fetch(session.getSource(), f, target)) {
					copied.add(f);
				} else {
					Logger.logWarning("Failed to update " + target);
				}
				addProgress(1);
			}
			// Deleted paths resolve against the same directory as copied ones, and the result of
			// delete is ignored.
			FileEntry[] deleted = session.getDeletedFiles() == null ? new FileEntry[0] : session.getDeletedFiles();
			for (FileEntry f : deleted) {
				new File(dir, f.getName()).delete();
			}
			session.setPreservedFiles(copied.toArray(new FileEntry[0]));
			session.setLocalFiles(deleted);
			setMessage("Updating files finished");
			setDetail(" ");
		}

		private static void add(List<FileEntry> list, FileEntry[] files) {
			for (int i = 0; files != null && i < files.length; i++) {
				list.add(files[i]);
			}
		}

		private static boolean fetch(ServerInfo server, FileEntry f, File target) {
			try {
				// The source is chosen in order: the downloaded copy if getLocation is non-null,
				// then the folder of a local server, then a URL built from the server's base URL
				// and the file's relative path.
				if (f.getLocation() != null) {
					return FileUtil.copyFile(f.getLocation(), target);
				}
				if (server.isLocal()) {
					return FileUtil.copyFile(new File(server.getLocalFile(), f.getName()), target);
				}
				InputStream in = new URL(ServerProbe.buildUrl(server.getBaseUrl(), f.getName())).openStream();
				boolean ok;
				try {
					ok = FileUtil.copyStream(in, target, null, null);
				} finally {
					in.close();
				}
				// Only the stream download is checked against the MD5, and an entry without an MD5
				// passes. Example: if copyStream returns true but the computed MD5 differs from
				// the listed one, the result is false.
				return ok && (f.getMd5() == null || f.getMd5().equals(FileHasher.computeMd5(target)));
			} catch (Exception e) {
				Logger.logWarningException(e);
				return false;
			}
		}

		protected boolean isCancellable() {
			return false;
		}

		protected boolean cancel() {
			return false;
		}

		protected boolean isCancelled() {
			return false;
		}
	}
}
