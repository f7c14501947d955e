/*
 * Prepares an update to be applied later rather than applying it. It keeps only the update and
 * removal entries that resolve inside the installation. For a remote server it downloads each
 * update file into an autoupdate directory; for a local server it points each entry at the
 * checkout copy. State is saved through UpdateDispatcher after every download, so a run that
 * starts with a recorded update file skips files already fetched. Downloads block while the prompt
 * is paused and log their percentages, and the step finishes by saving the pending state with a
 * stdout marker, or by clearing the state when nothing changes.
 */
package app.autoupdate.prompt;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.download.DownloadTask;
import app.files.FileEntry;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.jvm.Logger;
import app.server.ServerInfo;
import app.state.UpdateDispatcher;
import app.state.UpdatedFile;
import app.steps.BaseStep;
import platform.installer.update.BackgroundTask;
import platform.installer.update.FileUtil;
import platform.installer.update.NoOpMonitor;
import platform.installer.update.ServerProbe;

/**
 * Download update files step.
 * <ol>
 * <li>download update files into an auto update directory, resuming
 * files already recorded there
 * <li>record the pending update state for the files to update and remove
 * </ol> 
 */
public class UpdateFilesStep extends BaseStep {
	
    /**
     * The prompt whose pause state every download honours, through DownloadFailureListener.
     */
    UserPrompt prompt;
    
	public UpdateFilesStep(UserPrompt prompt) {
	    this.prompt = prompt;
	}
	
	public void execute() {
		UpdateInstaller session = InstallManager.getInstance().getInstallSession();
		ServerInfo source = session.getSource();
		String installPath = session.getCurrentInstallation().getPath();
		String currentBuild = session.getClientBuild();
		// Entries whose name resolves outside installPath are dropped here, so later indexes refer
		// to the filtered array. A null list stays null, and tc becomes 0.
		FileEntry[] preservedFiles = withinInstallation(installPath, session.getPreservedFiles());
		int tc = (preservedFiles == null) ? 0 : preservedFiles.length;
		for (int i = 0; i < tc; i++) {
			FileEntry f = preservedFiles[i];
			f.getTarget().setTargetPath(new File(installPath, f.getName()).getAbsolutePath());
		}
        // Local entries are the files to remove; they are filtered the same way.
        FileEntry[] removeFiles = withinInstallation(installPath, session.getLocalFiles());
		File sourcesPath = null;
		String outputName;
		if (!source.isLocal()) {
		    Logger.logMessage("[auto_update progress]Downloading files... Count: " + tc);

		    Map<String, UpdatedFile> existUpdates = new HashMap<String, UpdatedFile>();
		    File updateFile = session.getUpdateFile();
	        UpdatedFile[] uFiles = null;
		    // A recorded update file means an earlier run has already started. Its saved entries
		    // are keyed by name so those files are not downloaded again, and a repeated name keeps
		    // the last entry.
		    if (updateFile != null) {
                uFiles = UpdateDispatcher.loadState();
                int uc = (uFiles != null) ? uFiles.length : 0;
                for (int u = 0; u < uc; u++) {
                    UpdatedFile uf = uFiles[u];
                    existUpdates.put(uf.name, uf);
                }
                sourcesPath = updateFile;
		    }
		    else {
		        // Fresh run: the step picks the first missing name among autoupdate, autoupdate1,
		        // autoupdate2 and so on under the installation directory, for example autoupdate2
		        // when the first two exist. It then starts with an empty record list.
		        File file = InstallManager.getInstance().getInstallationDirectory();
                File dir = new File(file, "autoupdate");
                int index = 0;
                while (dir.exists()) {
                    index++;
                    dir = new File(file, "autoupdate" + index);
                }
                dir.mkdirs();
		        sourcesPath = dir;
		        uFiles = new UpdatedFile[0];
		    }
            String sourcePath = sourcesPath.getAbsolutePath();
            outputName = sourcePath;

		    // The product update xml and the installer jar are placed beside the downloads only
		    // when there is something to download. An existing xml is kept.
		    if (tc > 0) {
		        File installFile = new File(sourcePath, "autoupdate_productupdate.xml");
		        if (!installFile.exists())
		            FileUtil.copyFile(session.getInstallDir(), installFile);
		        File jarFile = null;
		        if (!source.isLocal()) {
		            File jarUpdate = session.findInstallerJar();
		            jarFile = new File(sourcePath, "platforminstaller.jar");
		            if (jarUpdate != null)
		                FileUtil.copyFile(jarUpdate, jarFile);
		        }
		        else {
                    String localCheckoutPath = source.getLocalFile().getPath();
                    String libPath = localCheckoutPath + File.separator + "lib";
                    jarFile = new File(libPath + File.separator + "platforminstaller.jar");
		        }
		        // Saves the state with the records known so far before the first download, so the
		        // directory and its support files are recorded even if the loop stops early.
		        UpdateDispatcher.saveState(source, currentBuild, sourcePath,
		                    installFile, jarFile, uFiles);

		        long lastTick = System.currentTimeMillis();
		        // advance never goes back, and the search below steps over any existing N.tmp.
		        // Each new download therefore gets an unused name, including past the file just
		        // written and past names left by an earlier run.
		        int advance = 0;
		        for (int i = 0; i < tc; i++) {
		            try {
		                FileEntry f = preservedFiles[i];
		                // A resumed file reuses the path recorded earlier and is not appended to
		                // uFiles again.
		                if (existUpdates.containsKey(f.getName())) {
	                        Logger.logInfo(">> resumed: " + i + ", " + f.getName());
		                    UpdatedFile uf = existUpdates.get(f.getName());
		                    f.getTarget().setDownloadedPath(uf.path);
		                    continue;
		                }
		                long currentTick = System.currentTimeMillis();
		                // Logs at most once every 10 seconds. For example, i=3 and tc=12 print 25%
		                // (3 of 12).
		                if ((currentTick - lastTick) > 10000) {
    		                Logger.logMessage(((int)((i / (float)tc) * 100)) + "%" + " (" + i + " of " + tc + ")");
    		                lastTick = currentTick;
		                }
		                File tempFile = new File(sourcePath, advance + ".tmp");
		                while (tempFile.exists()) {
		                    advance++;
		                    tempFile = new File(sourcePath, advance + ".tmp");
		                }
		                DownloadTask task = new DownloadTask(f.getName(),
		                        ServerProbe.buildUrl(source.getBaseUrl(), f.getName()), tempFile);
		                Logger.logMessage("[auto_update progress]downloading...: " + i);
		                Logger.logInfo("downloading...: " + i + " (" + tempFile.getName() + "), " + task.getUrl());
		                // One-element arrays act as out-parameters that execute fills with the
		                // finished and canceled outcomes.
		                boolean[] finished = new boolean[1];
		                boolean[] canceled = new boolean[1];
		                BackgroundTask actionMonitor = new NoOpMonitor();
		                // The monitor feeds byte counts to the progress listener, while the task
		                // listener pauses the transfer whenever the prompt is paused.
		                actionMonitor.setListener(new DownloadProgressListener(this));
		                task.getListeners().addListener(new DownloadFailureListener(this));
						task.getListeners().execute(true, true, actionMonitor, finished, canceled);
						Logger.logMessage("[auto_update progress]downloading done: " + i);
		                // A download that did not finish ends the step without the final state or
		                // the marker. Files saved so far remain recorded for a later resume.
		                if (!finished[0]) {
		                    if (canceled[0])
		                        Logger.logMessage("Download canceled.");
                            Logger.logWarning("Failed to download update file: " + task.getTitle());
                            Logger.logWarning("Update will be rollback.");
                            getRunner().finish(this);
		                    return;
		                }
		                f.getTarget().setDownloadedPath(task.getFile().getAbsolutePath());
		                // Appends the new record by copying into an array one element longer, then
		                // saves at once, so a stop after this point still knows about this file.
		                UpdatedFile f2 = new UpdatedFile(f.getName(), tempFile.getAbsolutePath());
		                int oldLength = uFiles.length;
                        UpdatedFile[] uFiles2 = new UpdatedFile[oldLength + 1];
                        System.arraycopy(uFiles, 0, uFiles2, 0, oldLength);
                        uFiles2[oldLength] = f2;
                        uFiles = uFiles2;
		                UpdateDispatcher.saveState(source, currentBuild, sourcePath,
		                         installFile, jarFile, uFiles);
		            }
		            catch (Exception ex) {
		                Logger.logWarningException(ex);
		                Logger.logWarning("Update will be rollback.");
		                getRunner().finish(this);
		                return;
		            }
		        }
		    }
	        Logger.logMessage("Downloading files... finished");
		}
		else {
			// Local server: nothing is downloaded. Each entry's downloaded path is the file of the
			// same name in the checkout, and the checkout also becomes the output directory.
			String localCheckoutPath = source.getLocalFile().getPath();
		    for (int i = 0; i < tc; i++) {
                FileEntry f = preservedFiles[i];
                f.getTarget().setDownloadedPath(new File(localCheckoutPath, f.getName()).getAbsolutePath());
		    }
			outputName = localCheckoutPath;
		}
		
		Logger.logMessage("updating...");
        Logger.logInfo(">>>> Auto Update Dir: " + outputName);

		// An update exists when there is anything to copy or anything to remove, so a removal-only
		// update still writes state.
		boolean hasUpdate = ((preservedFiles != null && preservedFiles.length > 0) ||
		        (removeFiles != null && removeFiles.length > 0));
		if (hasUpdate) {
		    // Sets up the support files in outputName; an existing xml is kept. For a local run
		    // the jar is taken from the checkout's lib folder.
		    File installFile = new File(outputName, "autoupdate_productupdate.xml");
		    if (!installFile.exists())
		        FileUtil.copyFile(session.getInstallDir(), installFile);
		    File jarFile = null;
		    if (!source.isLocal()) {
                File jarUpdate = session.findInstallerJar();
                jarFile = new File(outputName, "platforminstaller.jar");
                if (jarUpdate != null)
                    FileUtil.copyFile(jarUpdate, jarFile);
		    }
		    else {
		        String localCheckoutPath = source.getLocalFile().getPath();
		        String libPath = localCheckoutPath + File.separator + "lib";
		        jarFile = new File(libPath + File.separator + "platforminstaller.jar");
		    }
		    // This overload records the full pending update: both file lists, plus a flag that is
		    // true when the files came from a remote server.
		    UpdateDispatcher.saveState(source, currentBuild, outputName, !source.isLocal(),
		                installFile, jarFile, preservedFiles, removeFiles);

	        PrintStream stdout = Logger.getStdOut();
            // Prints a stdout marker announcing a pending update, then flags the session to skip
            // updating.
            stdout.println("[auto_update]has update;");
		    session.setSkipUpdate(true);
		}
		else {
		    // Nothing to change, so any saved state is cleared, including a partial one from an
		    // earlier run.
		    UpdateDispatcher.clearState();
		}
	}
	
	/**
	 * Returns null for null input; otherwise it returns a new array of the entries whose resolved
	 * path is inside installPath, in their original order. Each rejected entry is logged. For
	 * example, a name of ../x.jar is skipped.
	 */
	private static FileEntry[] withinInstallation(String installPath, FileEntry[] entries) {
	    if (entries == null)
	        return null;
	    List<FileEntry> kept = new ArrayList<FileEntry>(entries.length);
	    for (FileEntry f : entries) {
	        if (isWithin(installPath, new File(installPath, f.getName())))
	            kept.add(f);
	        else
	            Logger.logWarning("Skipped file outside installation: " + f.getName());
	    }
	    return kept.toArray(new FileEntry[kept.size()]);
	}
	
	/**
	 * Compares canonical paths, so .. segments and links are resolved first. The base is given a
	 * trailing separator so that /opt/app2/x is not taken as inside /opt/app. The base itself
	 * counts as inside, and an IOException counts as outside.
	 */
	private static boolean isWithin(String basePath, File file) {
	    try {
	        String base = new File(basePath).getCanonicalPath();
	        String path = file.getCanonicalPath();
	        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
	        return path.equals(base) || path.startsWith(prefix);
	    }
	    catch (IOException ex) {
	        Logger.logWarningException(ex);
	        return false;
	    }
	}
	
	public void stop() {
	}
	
}
