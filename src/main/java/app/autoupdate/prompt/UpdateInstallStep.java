/*
 * Applies an update in place. It first keeps only the entries inside the installation. It then
 * downloads each update file into a temporary directory, or reads the checkout directly for a
 * local server. Next it copies the files over their targets, deletes the removal targets, and
 * recopies the files of each locally installed product and its dependents. During downloads it
 * consults the session's cancel and download-by-user controls. Every abort marks the session as
 * restart-required and finishes the runner. On success it prints an execute-next marker, flags the
 * session to skip updating, and refreshes the installer jar for internal runs.
 */
package app.autoupdate.prompt;

import com.vp.platform.installer.UpdateMain;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.download.DownloadTask;
import app.edition2.ProductFileConfig;
import app.files.FileEntry;
import app.install.InstalledFile;
import app.install.ProductState;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.jvm.FileLogger;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.files.PackageFiles;
import app.component.Component2;
import app.component.FileItem;
import app.server.ServerInfo;
import app.steps.BaseStep;
import platform.installer.update.FileUtil;
import platform.installer.update.NoOpMonitor;
import platform.installer.update.ProductUpdateXml;
import platform.installer.update.ServerProbe;

/**
 * Install update files step.
 * <ol>
 * <li>download update files, or take them from the local server
 * <li>copy all update files to target path
 * <li>delete outdated files
 * <li>update the installed products
 * </ol> 
 */
public class UpdateInstallStep extends BaseStep {
	
	public UpdateInstallStep() {
	}
	
	public void execute() {
		UpdateInstaller session = InstallManager.getInstance().getInstallSession();
		ServerInfo source = session.getSource();
		String installPath = session.getCurrentInstallation().getPath();
		UpdateMain.CancelControl cancelControl = session.getCancelControl();
		UpdateMain.DownloadByUserControl downControl = session.getDownloadControl();
		FileEntry[] preservedFiles = withinInstallation(installPath, session.getPreservedFiles());
		int tc = (preservedFiles == null) ? 0 : preservedFiles.length;
		// targetFiles[i], and later sourceFiles[i], run parallel to the filtered preservedFiles.
		File[] targetFiles = new File[tc];
		for (int i = 0; i < tc; i++) {
		    FileEntry f = preservedFiles[i];
		    targetFiles[i] = new File(installPath, f.getName());
		}
		FileEntry[] removeFiles = withinInstallation(installPath, session.getLocalFiles());
		int rc = (removeFiles == null) ? 0 : removeFiles.length;
		// The removal targets are absolute files inside the installation.
		File[] removeTargets = new File[rc];
		for (int i = 0; i < rc; i++) {
		    FileEntry f = removeFiles[i];
		    removeTargets[i] = new File(installPath, f.getName());
		}
		File[] sourceFiles;
		if (!source.isLocal()) {
			sourceFiles = new File[tc];
			long lastTick;
			File tempDirectory;
			try {
			    // createTempFile is used only to obtain a unique name; that file is then replaced
			    // by a directory of the same name. deleteOnExit runs in reverse registration
			    // order, so the temp files registered later are removed before this directory.
			    tempDirectory = File.createTempFile("downloadedFile", "dir");
				tempDirectory.delete();
				tempDirectory.mkdir();
				tempDirectory.deleteOnExit();
			}
			catch (Exception ex) {
			    // The fallback is a directory relative to the working directory.
			    tempDirectory = new File("downloadedFile.dir");
			    tempDirectory.mkdirs();
			}
			
			boolean finishedAllDownloads = true;
			lastTick = System.currentTimeMillis();
			Logger.logMessage("Downloading files... Count: " + tc);
			for (int i = 0; i < tc; i++) {
				try {
				    FileEntry f = preservedFiles[i];
				    
                    // Checked before each file, so a stop request is seen at the latest when the
                    // next file begins.
                    if ((cancelControl != null) && cancelControl.isCancelRequested()) {
                        Logger.logMessage("Download canceled.");
                        Logger.logWarning("Failed to download update file: " + f.getLabel());
                        Logger.logWarning("Update will be rollback.");
                        getRunner().finish(this);
                        session.setRestartRequired(true);
                        return;
                    }
				    
				    long currentTick = System.currentTimeMillis();
					if ((currentTick - lastTick) > 10000) {
					    Logger.logMessage(((int)((i / (float)tc) * 100)) + "%" + " (" + i + " of " + tc + ")");
					    lastTick = currentTick;
					}
					// Named by the index i; the directory is new, so no search for a free name is
					// needed.
					File tempFile = new File(tempDirectory, i + ".tmp");
					tempFile.deleteOnExit();
					DownloadTask task = new DownloadTask(f.getName(),
					        ServerProbe.buildUrl(source.getBaseUrl(), f.getName()), tempFile);
	                boolean[] finished = new boolean[1];
	                boolean[] canceled = new boolean[1];
	                NoOpMonitor actionMonitor = new NoOpMonitor();
	                // The monitor is registered with the cancel control only while this download
	                // runs, and is unregistered right after it.
	                if (cancelControl != null)
	                    cancelControl.setActiveProgressAction(actionMonitor);
					task.getListeners().execute(true, false, actionMonitor, finished, canceled);
                    if (cancelControl != null)
                        cancelControl.setActiveProgressAction(null);
	                if (!finished[0]) {
	                	if (canceled[0])
	                		Logger.logMessage("Download canceled.");
	                    Logger.logWarning("Failed to download update file: " + task.getTitle());
	                	// Without a download-by-user control, any failure aborts the step. With
	                	// one, the failure is written to the control's log together with the
	                	// remote path and the local file, so the user can supply the file, and the
	                	// loop continues.
	                	if (downControl == null) {
                            Logger.logWarning("Update will be rollback.");
                            session.setRestartRequired(true);
                            getRunner().finish(this);
	                		return;
	                	}
	                	else {
	                		String message = "Unable to download\n" +
	                						task.getUrl().getPath() + "\n" +
	                						"Please download and copy to \n" +
	                						task.getFile() + "\n";
	                		FileLogger.appendLine(message, downControl.getDownloadLogFile());
	                		finishedAllDownloads = false;
	                	}
	                }
		            // Stored even after a failure in download-by-user mode, because the copy later
		            // reads from the same path that the log asks the user to fill.
		            sourceFiles[i] = task.getFile();
				}
				catch (Exception ex) {
				    Logger.logWarningException(ex);
				    Logger.logWarning("Update will be rollback.");
				    session.setRestartRequired(true);
				    getRunner().finish(this);
				    return;
				}
			}
            // The control decides at the end whether to go on, given whether every download
            // succeeded; a false answer aborts the step.
            if ((downControl != null) && !downControl.downloadFinished(finishedAllDownloads)) {
                Logger.logWarning("Update will be rollback.");
                session.setRestartRequired(true);
                getRunner().finish(this);
    			return;
            }
		    Logger.logMessage("Downloading files... finished");
		}
		else {
			// Local server: the sources are the same-named files in the checkout, and no temp
			// directory is used.
			sourceFiles = new File[tc];
			String localCheckoutPath = source.getLocalFile().getPath();
			for (int i = 0; i < tc; i++) {
			    FileEntry f = preservedFiles[i];
			    sourceFiles[i] = new File(localCheckoutPath, f.getName());
			}
		}
		
		Logger.logMessage("updating...");
		// installFiles always finishes the runner, so the lines below run after finish.
		this.installFiles(sourceFiles, targetFiles, removeTargets);
		
    	PrintStream stdout = Logger.getStdOut();
    	stdout.println("[execute_next]has update;");
		session.setSkipUpdate(true);
		// Internal runs also replace the installer jar with the copy named by the server's product
		// update data.
		if (session.isInternalRun()) {
			File jarUpdate = ProductUpdateXml.getInstallerJarFile(source);
		    File target = UpdateInstaller.getInstallerJar(true);
			FileUtil.copyFile(jarUpdate, target);
		}
	}
	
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
	
	/**
	 * With nothing to copy or remove, only the runner is finished and product updates are skipped.
	 * sourceFiles is never null here, because execute always allocates it.
	 */
	private void installFiles(File[] sourceFiles, File[] targetFiles, File[] removeFiles) {
	    int sc = (sourceFiles == null) ? 0 : sourceFiles.length;
	    int dc = (removeFiles == null) ? 0 : removeFiles.length;
	    if ((sc + dc) > 0) {
	        this.copyAndDelete(sourceFiles, targetFiles, removeFiles);
    		this.updateProducts();
            getRunner().finish(this);
	    }
	    else {
            getRunner().finish(this);
	    }
	}
	
	private void copyAndDelete(File[] sourceFiles, File[] targetFiles, File[] removeFiles) {
	    int fc = sourceFiles.length;
	    if (fc > 0) {
            Logger.logMessage("Copying files...");
    		boolean windows = SystemExec.isWindows();
    		long lastTick = System.currentTimeMillis();
    		for (int i = 0; i < fc; i++) {
                File source = sourceFiles[i];
    			File target = targetFiles[i];
    			boolean mayExecutable = false;
    			// Checked before copying because the copy creates the target. Only on non-Windows
    			// systems does a new .sh file whose parent path ends with scripts get made
    			// executable, for example /opt/app/scripts/run.sh. The parent check is a string
    			// suffix, so /opt/app/myscripts also qualifies.
    			if (!windows && !target.exists()) {
    				mayExecutable = (target.getParent() != null)
    								&& target.getParent().endsWith("scripts")
    								&& target.getName().endsWith(".sh");
    			}
    			long currentTick = System.currentTimeMillis();
    			if ((currentTick - lastTick) > 10000) {
                    Logger.logMessage(((int)((i / (float)fc) * 100)) + "%" + " (" + i + " of " + fc + ")");
                    lastTick = currentTick;
    			}
    			FileUtil.copyFile(source, target);
    			if (mayExecutable && target.exists()) {
    				String[] cmd = new String[3];
    				cmd[0] = "chmod";
    				cmd[1] = "u+x";
    				cmd[2] = target.getAbsolutePath();
    				try {
                        // The chmod process is started but not waited for; a failure to start it
                        // is only logged.
                        Runtime.getRuntime().exec(cmd);
    				}
    				catch(Exception ex) {
    				    Logger.logWarningException(ex);
    				}
    			}
            }
            Logger.logMessage("Copying files... finished");
	    }
		int dc = (removeFiles == null) ? 0 : removeFiles.length;
		if (dc > 0) {
            Logger.logMessage("Deleting files...");
            if (dc > 1)
                Arrays.sort(removeFiles, FileUtil.PATH_ORDER);
            for (int i = 0; i < dc; i++) {
            	File f = removeFiles[i];
        		Logger.logMessage("deleting: " + f.getAbsolutePath());
            	f.delete();
            }
		}
	}
	
	/**
	 * Walks every item of the install mode, and checkProduct recurses into dependents.
	 */
	private void updateProducts() {
		Component2[] products = InstallManager.getInstance().getMode().toItemArray();
		int pc = (products == null) ? 0 : products.length;
		for (int i = 0; i < pc; i++) {
		    this.checkProduct(products[i]);
		}
	}
	
	private void checkProduct(Component2 component) {
	    // A component is examined when it, or any of its components, is installed locally. Only a
	    // locally installed FileItem is itself updated, but its dependents are checked whatever
	    // its own type.
	    if (component.getState().isInstalledLocally() ||
	                component.getState().anyComponentInstalledLocally()) {
	        
	        Logger.logMessage("Check Update Product: " + component.getName());
    		if (component.getState().isInstalledLocally() && (component instanceof FileItem))
    		    this.updateProduct((FileItem)component);
    		
    		Iterator dependents = component.getState().getComponentIterator();
    		if (dependents != null && dependents.hasNext()) {
                Logger.logMessage("Check Update Product Dependent of " + component.getName() + " - Start");
                while (dependents.hasNext()) {
                    Component2 dependent = (Component2)dependents.next();
                    this.checkProduct(dependent);
                }
                Logger.logMessage("Check Update Product Dependent of " + component.getName() + " - End");
    		}
	    }
	}
	
	private void updateProduct(FileItem product) {
	    Logger.logMessage("Updating Product: " + product.getName());
        ProductFileConfig.readFileConfig(product);
	    File localDirectory = InstallManager.getInstance().getInstallationDirectory();
	    // Product entries are listed relative to the installation directory, whose files were just
	    // updated. Each one is copied to the product's own install path under its target path.
	    FileEntry[] productFiles = PackageFiles.listEntries(localDirectory, product);
        int pc = (productFiles == null) ? 0 : productFiles.length;
        if (pc > 0) {
            ProductState state = product.getState();
    		String installPath = state.getInstallPath();
    		Collection existingFiles = new ArrayList();
    		
    		// The installed-file list is read before the copies run.
    		InstalledFile[] installedFiles = state.getInstalledFiles();
    		// existingFiles is handed to the copy listener; afterwards it is tested for canonical
    		// paths to decide which old files to keep.
    		ExistingFileCollector copyListener = new ExistingFileCollector(this, existingFiles, state);
            for (int i = 0; i < pc; i++) {
                FileEntry f = productFiles[i];
                FileUtil.copyFile(new File(localDirectory, f.getPath()),
                            new File(installPath, f.getTargetPath()), copyListener);
            }

    		// delete other files
    		Collection unusedFiles = new ArrayList();
    		int ic = (installedFiles == null) ? 0 : installedFiles.length;
    		for (int i = 0; i < ic; i++) {
    	   		// Each previously installed file is deleted unless it exists and its canonical
    	   		// path is in existingFiles. A missing file, or one whose canonical path cannot be
    	   		// resolved, stays marked for deletion.
    	   		File file = new File(installPath, installedFiles[i].getToPath());
    	   		boolean delete = true;
    	   		if (file.exists()) {
    	   		    try {
    	   		        delete = !existingFiles.contains(file.getCanonicalPath());
    	   		    }
    	   		    catch (Exception ex) {
    	   		        Logger.logDebugException(ex);
    	   		    }
    	   		}
                if (delete)
                    unusedFiles.add(file);
    		}
    		int uc = unusedFiles.size();
    		if (uc > 0) {
                File[] files = new File[unusedFiles.size()];
                unusedFiles.toArray(files);
                if (uc > 1)
                    Arrays.sort(files, FileUtil.PATH_ORDER);
                for (int i = 0; i < uc; i++) {
                    File file = files[i];
                    Logger.logInfo("Delete product file a: " + file);
                    file.delete();
                }
    		}
        }
		// Set even when the product lists no files.
		product.getState().setInstalledInRun(true);
	}
	
	public void stop() {
	}
}
