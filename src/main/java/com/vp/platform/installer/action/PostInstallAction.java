/*
 * Finishes an installation after the installer has laid down its files. On macOS it registers
 * shortcuts for the loaded product. In unattended mode it also runs a font check in child JVMs,
 * then copies the files of selected components to their install paths. It then writes the
 * workspace info file and appConfig.properties from the settings the config reader stored, and
 * finishes the registry. It reads all shared state from the InstallManager singleton, whose
 * service, mode and controller are set by PreInstallAction and its config reader.
 */
package com.vp.platform.installer.action;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.context.InstallerContext;
import com.vp.platform.installer.FontDetector;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.Timer;

import app.component.Component2;
import app.component.FileItem;
import app.edition2.EnvironmentCheck;
import app.exec.ExecuteManager;
import app.exec.JavaExecution;
import app.files.FileEntry;
import app.files.PackageFiles;
import app.install.InstallerSettings;
import app.install.ProductState;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;
import platform.installer.update.FileUtil;
import app.jvm.DefaultFonts;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.jvm.UnicodeEscape;
import app.product.ShortcutHolder;
import app.by.LicenseDirectory;
import app.setup.ShortcutRegistry;

public class PostInstallAction extends AbstractInstallAction {
	
	public int getPercentOfTotalInstallation() {
		return 0;
	}

	/**
	 * Returns true whenever it returns. Shortcut, product-code directory and workspace-info errors
	 * are logged as warnings rather than failing the action.
	 */
	public boolean install(InstallerContext context) {
		// This macOS step runs for interactive and unattended installs alike, before the
		// unattended-only work below.
		if (SystemExec.isMacOsX()) {
			InstallManager service = InstallManager.getInstance();
			File installDir = InstallManager.getInstance().getInstallationDirectory();
			ShortcutHolder editionEntity = EnvironmentCheck.loadProduct(installDir, service.getInstallKind());
			try {
				// The single product loaded for the install directory and install kind is
				// registered as a one-element array.
				ShortcutRegistry.registerAll(installDir, new ShortcutHolder[] {editionEntity}, new ErrorLogListener(this));
			} catch(Exception e) {
				Logger.logWarningException(e);
			}
		}
		
		// Interactive installs stop here. Copying, font checking and settings output happen only
		// in unattended mode.
		if(context.isUnattended()) {
			// Copy files to the installation directory

			InstallerComponent registry = InstallManager.getInstance().getMode();
			File installDir = InstallManager.getInstance().getInstallationDirectory();

			File resDir = new File(installDir, "resources");
			// The resources directory must exist before environmentChecking, which keeps
			// ignorefonts.txt there, and before appConfig.properties is saved into it.
			if (!resDir.exists()) {
				InstallManager.getInstance().mkdir(new File(installDir, "resources"));
			}

			// environmentChecking catches its own exceptions, so a failed font check never blocks
			// the file copy that follows.
			environmentChecking();
			
			Component2[] items = registry.toItemArray();
			int itemCount = ((items == null) ? 0 : items.length);
			for (int i = 0 ; i < itemCount ; i++) {
				copyFiles(items[i], installDir);	
			}

			// The controller is set by the config reader only when install_config.xml has a
			// WorkspaceSetting element. If it is null, both the workspace info and
			// appConfig.properties steps are skipped.
			InstallerSettings settings = registry.getController();
			if (settings != null) {
			
				// The product code holds the workspaceDir attribute from the config, so it is used
				// here as the workspace directory path.
				if (InstallerSettings.isNotEmpty(settings.getProductCode())) {
					try {
						File productCodeFile = new File(settings.getProductCode());
						if (!productCodeFile.exists()) {
							InstallManager.getInstance().mkdirs(new File(settings.getProductCode()));
						}
					} catch(Exception e) {
						// Failing to create the workspace directory is only logged; the info file
						// is still written.
						Logger.logWarningException(e);
					}

					File workspaceInfoFile = LicenseDirectory.resolve(".vpworkspaceinfo");
					if (!workspaceInfoFile.exists()) {
						if (!workspaceInfoFile.getParentFile().exists()) {
							InstallManager.getInstance().mkdirs(workspaceInfoFile.getParentFile());
						}
						// A new info file gets four lines. For workspaceDir W and user.home H
						// these are W, true, W and H/vpworkspace.
						InstallManager.getInstance().appendLine(settings.getProductCode(), workspaceInfoFile.getAbsolutePath());
						InstallManager.getInstance().appendLine("true", workspaceInfoFile.getAbsolutePath());
						InstallManager.getInstance().appendLine(settings.getProductCode(), workspaceInfoFile.getAbsolutePath());
						InstallManager.getInstance().appendLine(System.getProperty("user.home") + File.separator + "vpworkspace", workspaceInfoFile.getAbsolutePath());
					} else {
						String[] lines = null;
						try {
							InputStream in = new FileInputStream(workspaceInfoFile);
							
							try {
								BufferedReader reader = new BufferedReader(new InputStreamReader(in));
								
								Collection list = new ArrayList();
								String line = reader.readLine();
								// A first line equal to the info file's own absolute path marks
								// the content as unusable, so it is treated as empty. Otherwise
								// every line except copies of that path is kept.
								if (workspaceInfoFile.getAbsolutePath().equals(line)) {
									lines = new String[0];
								} else {
									while (line != null) {
										if (!workspaceInfoFile.getAbsolutePath().equals(line)) {
											list.add(line);
										}
										line = reader.readLine();
									}
									lines = new String[list.size()];
									list.toArray(lines);
								}
							} finally {
								in.close();
							}
							
							// An empty file, or one judged unusable above, gets the same four
							// default lines appended as a new file.
							if (lines.length == 0) {
								InstallManager.getInstance().appendLine(settings.getProductCode(), workspaceInfoFile.getAbsolutePath());
								InstallManager.getInstance().appendLine("true", workspaceInfoFile.getAbsolutePath());
								InstallManager.getInstance().appendLine(settings.getProductCode(), workspaceInfoFile.getAbsolutePath());
								InstallManager.getInstance().appendLine(System.getProperty("user.home") + File.separator + "vpworkspace", workspaceInfoFile.getAbsolutePath());
							} else {
								// The rebuilt content is buffered in memory and written in one
								// call once both streams are closed.
								ByteArrayOutputStream out = new ByteArrayOutputStream();
				
								try {
									PrintStream p = new PrintStream(out);
									try {
										int count = ((lines == null) ? 0 : lines.length);
										// The old first line is replaced by W, and W is inserted
										// before the old third line. For example, old lines A,
										// true, A, H become W, true, W, A, H. A one-line file
										// becomes just W.
										p.println(settings.getProductCode());
										for (int i = 1 ; i < count ; i++) {
											if (i == 2) {
												p.println(settings.getProductCode());
											}
											p.println(lines[i]);
										}
									} finally {
										p.close();
									}
								} finally {
									out.close();
								}
								InstallManager.getInstance().writeBytes(out.toByteArray(), workspaceInfoFile);
							}
						} catch(Exception e) {
							Logger.logWarningException(e);
						}
					}
				}
				
				// The settings are saved as resources/appConfig.properties under the installation
				// directory.
				File settingsFile = new File(resDir, "appConfig.properties");
				settings.saveSettings(settingsFile);
			}
			
			
			// install is done
			registry.finish();
			// This completion marker goes to both the log and stdout, matching the [Installation
			// Rejected] marker printed by PreInstallAction.
			Logger.logMessage("[Installation Completed]");
			Logger.getStdOut().println("[Installation Completed]");
		}
		return true;
	}
	
	/**
	 * Runs FontDetector in two child JVMs until both exit with code 0: one with DirectDraw
	 * disabled, one without. Each round rebuilds the argument list from the escaped DefaultFonts
	 * names plus the names in ignorefonts.txt. Each name the detectors report as failed is
	 * appended to that file, so it is passed in later rounds. Any exception is written with its
	 * stack trace to a log file instead of propagating.
	 */
	private void environmentChecking() {
		try {
			File installDir = InstallManager.getInstance().getInstallationDirectory();
			File resDir = new File(installDir, "resources");
			File file = new File(resDir, "ignorefonts.txt");

			boolean normalProcessSuccess = false;
			boolean ddrawProcessSuccess = false;
			
			int loopCount = 0;
			// A process that has already exited with 0 is not run again; only the other one
			// repeats.
			while (!ddrawProcessSuccess || !normalProcessSuccess) {
				// Because loopCount is compared before it is incremented, rounds 0 through 999
				// run, so at most 1000 rounds happen before the loop gives up.
				if (loopCount++ >= 1000) {
					// give up after 1000 attempts
					break;
				}
				
				// read persistent failed font names to be ignored in the list (if any)
				
				String[] ignoredFontNames = null;
				// The file is reread each round because the previous round may have appended newly
				// failed font names.
				if (file.exists()) {
					try {
						InputStream in = new FileInputStream(file);
						try {
							StringBuffer buffer = new StringBuffer();
							
							// The file is read in 10 KB chunks and decoded with the platform
							// default charset.
							byte[] bytes = new byte[1024 * 10];
							int nb = in.read(bytes);
							while (nb > -1) {
								buffer.append(new String(bytes, 0, nb));
								nb = in.read(bytes);
							}
							
							// StringTokenizer skips empty tokens, so blank lines contribute no
							// names.
							StringTokenizer st = new StringTokenizer(buffer.toString(), "\n");
							int count = st.countTokens();
							ignoredFontNames = new String[count];
							for (int i = 0 ; i < count ; i++) {
								ignoredFontNames[i] = st.nextToken();
							}
						} catch(Exception e) {
							Logger.logWarning("Failed to read font problem log");
							Logger.logWarningException(e);
							ignoredFontNames = null;
						}
						in.close();
					} catch(Exception e) {
						Logger.logWarning("Failed to read font problem log");
						Logger.logWarningException(e);
						ignoredFontNames = null;
					}
				}
				
				// add default font to the list of fonts to be checked
				
				Collection list = new ArrayList();
				String[] defaultFonts = DefaultFonts.FONT_NAMES;
				int newFontCount = ((defaultFonts == null) ? 0 : defaultFonts.length);
				for (int i = 0 ; i < newFontCount ; i++) {
					// Default names are stored Unicode-escaped. Names from the file are compared
					// as-is against them, so only exact duplicates are skipped.
					list.add(UnicodeEscape.encodeUnicodeEscapes(defaultFonts[i]));
				}
				
				int ignoredFontNameCount = ((ignoredFontNames == null) ? 0 : ignoredFontNames.length);
				for (int i = 0 ; i < ignoredFontNameCount ; i++) {
					if (!list.contains(ignoredFontNames[i])) {
						list.add(ignoredFontNames[i]);
					}
				}
				
				String[] fontNames = new String[list.size()];
				list.toArray(fontNames);
				
				FontDetector.evaluateFontCount();
				
				Collection failedFontNameList = new ArrayList(); //the font names reported as failed by the font detector
				
				// execute normal process execution
				if (!normalProcessSuccess) {
					// Both runs receive the same font list and add failures to one shared list, so
					// a round can record up to two names.
					normalProcessSuccess = executeFontDetector(true, fontNames, failedFontNameList);
				}
				if (!ddrawProcessSuccess) {
					ddrawProcessSuccess = executeFontDetector(false, fontNames, failedFontNameList);
				}

				// save the failed font names into the ignore file
				
				int failedFontCount = failedFontNameList.size();
				// The ignore file is written only when a failure was reported in this round.
				if (failedFontCount > 0) {
					String[] failedFontNames = new String[failedFontCount];
					failedFontNameList.toArray(failedFontNames);

					try {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						try {
							if (failedFontCount == 0) {
								out.write("\n".getBytes());
							} else {
								for (int i = 0 ; i < failedFontCount ; i++) {
									out.write((failedFontNames[i] + "\n").getBytes());
								}
							}
						} finally {
							out.close();
						}

						InstallManager.getInstance().writeBytesWithFlag(out.toByteArray(), file, true);
					} catch(Exception e) {
						Logger.logWarning("Failed to log problem font");
						Logger.logWarningException(e);
					}
				}
			}
			
			// remove the 'ignorefonts.txt' from the file index
			
			if (file.exists()) {
				InstallManager.getInstance().getMode().getFileIndex().remove(file);
			}
			
		} catch(Exception e) {
			File logFile = null;
			
			if (logFile == null) {
				File dir = InstallManager.getInstance().getService().findInstallerDirectory();
				if (dir != null) {
					File target = new File(dir, "system_environment_checking.log");
					if (FileUtil.isUsableFile(target)) {
						logFile = target;
					}
				}
			}
			
			if (logFile == null) {
				File dir = InstallManager.getInstance().getInstallationDirectory();
				if (dir != null) {
					File target = new File(dir, "system_environment_checking.log");
					if (FileUtil.isUsableFile(target)) {
						logFile = target;
					}
				}
			}

			try {
				if (logFile == null) {
					// If no candidate file is usable and a temp file cannot be created, the report
					// falls back to a logger warning.
					logFile = File.createTempFile("system_environment_checking", ".log");
				}
			} catch(Exception ignore) {}
			
			String separator = System.getProperty("line.separator");
			// The report holds a header line, the exception text, and one tab-indented line per
			// stack frame, separated by the platform line separator.
			StringBuffer buffer = new StringBuffer(128);
			StackTraceElement[] elements = e.getStackTrace();
			int count = ((elements == null) ? 0 : elements.length);

			buffer.append("=============== Failed to check system environment ===============");
			buffer.append(separator);
			buffer.append(e.toString());
			buffer.append(separator);
			for (int i = 0 ; i < count ; i++) {
				buffer.append('\t');
				buffer.append(elements[i].toString());
				buffer.append(separator);
			}
			
			if (logFile != null) {
				InstallManager.getInstance().appendLine(buffer.toString(), logFile.getAbsolutePath());
			} else {
				Logger.logWarning(buffer.toString());
			}
		}
	}
	
	/**
	 * Launches FontDetector as the main class of a child JVM, with the font names as program
	 * arguments. The exit code is read right after execute(true) returns, and exit code 0 counts
	 * as success. At most one failed font name per run is added to failedFontNameColl.
	 */
	private boolean executeFontDetector(boolean normalProcess, String[] fontNames, Collection failedFontNameColl) {
		boolean success = false;
		JavaExecution execute = ExecuteManager.getInstance().createJavaExecutionDefault();
		execute.reset();
		
		if (normalProcess) {
			// Setting -Dsun.java2d.noddraw=true turns off Java2D's DirectDraw pipeline, so the two
			// runs test rendering with and without it.
			execute.setVmArguments(new String[] { "-Dsun.java2d.noddraw=true" });
		}
		execute.setMainClass(FontDetector.class);
		execute.setArguments(fontNames);
		
		try {
			// A temp file is created, deleted and recreated as a directory to get a unique working
			// directory. Any failure here is ignored, leaving the execution's default working
			// directory.
			File workingDir = File.createTempFile("suite_environmentchecking", ".tmp");
			workingDir.delete();
			workingDir.mkdir();
			execute.setWorkingDirectory(workingDir.getAbsolutePath());
			// deleteOnExit removes a directory only if it is empty when the JVM exits.
			workingDir.deleteOnExit();
		} catch(Exception e) {}
		
		// The timer delay is 10 * 1000 ms, that is 10 seconds. It is tied to this execution
		// through ProcessDestroyListener and handed to the FontCheckListener.
		Timer timer = new Timer((10 * 1000), new ProcessDestroyListener(PostInstallAction.this, execute));
		// This one-slot array is an out parameter that FontCheckListener can fill with a failed
		// font name.
		String[] failedFontName = new String[1];
		execute.setObserver(new FontCheckListener(PostInstallAction.this, failedFontName, failedFontNameColl, timer));
		
		execute.execute(true);
		
		int r = execute.getProcess().exitValue();
		if (failedFontName[0] != null) {
			failedFontNameColl.add(failedFontName[0]);
		}
		
		if (r == 0) {
			success = true;
		}
		
		return success;
	}
	
	/**
	 * Walks the component tree depth-first. A component's entries are listed only if it is active
	 * or installed locally and is a FileItem. Its children are visited whatever the parent's state
	 * is.
	 */
	private void copyFiles(Component2 registry, File installDir) {
		
		if (registry.getState().getActive() || registry.getState().isInstalledLocally()) {
			FileEntry[] files = null;
			if (registry instanceof FileItem) {
				files = PackageFiles.listEntries(installDir, (FileItem) registry);
			} else {
				files = null;
			}
			// This call also runs with null files, so an active component that is not a FileItem
			// is still marked as installed in this run.
			copyFiles(registry, files);
		} 

		Iterator compIter = registry.getState().getComponentIterator();
		if (compIter != null) {
			while (compIter.hasNext()) {
				copyFiles((Component2) compIter.next(), installDir);
			}
		}
	}
	
	/**
	 * Copies each entry from installation directory plus entry path to the component's install
	 * path plus target path. Progress goes to one FileCopyListener per component. The component is
	 * marked installed in this run even when it has no entries.
	 */
	private void copyFiles(Component2 item, FileEntry[] files) {
		int fileCount = ((files == null) ? 0 : files.length);
		if (fileCount > 0) {
			ProductState run = item.getState();
			File installDir = InstallManager.getInstance().getInstallationDirectory();
			String installPath = run.getInstallPath();
			
			FileCopyListener listener = new FileCopyListener(PostInstallAction.this, run);
			for (int i = 0 ; i < fileCount ; i++) {
				FileEntry file = files[i];
				FileUtil.copyFile(new File(installDir, file.getPath()), new File(installPath, file.getTargetPath()), listener);
			}
		}
		item.getState().setInstalledInRun(true);
	}
}
