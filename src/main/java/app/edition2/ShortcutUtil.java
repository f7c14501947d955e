/*
 * Keeps installed shortcut files named after their entries and deletes them on uninstall.
 * updateShortcuts copies each shortcut whose file name does not match its shortcut name to a free
 * file under that name and points the entry at the copy. On Unix-like systems it also rewrites the
 * copy's Name and Exec lines and hands the set to the desktop integrator. Each pass over an array
 * runs ShortcutFiles.prepare first, then toCanonicalFiles and toLocalFiles after the loop, or
 * finishDelete when deleting.
 */
package app.edition2;

import app.installer4.InstallManager;
import app.desktop.DesktopEntry;
import app.integration.IntegratorUtil;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.component.Component2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class ShortcutUtil {

	/**
	 * Calls updateShortcuts only on Unix-like systems, so its Windows branch is not reached from
	 * here; on other systems this only logs.
	 */
	public static void installShortcut(Component2 component)
	{
		Logger.logInfo(">>>>> product installed (shortcut) : "+component.getName());

		if(SystemExec.isUnixLike()) {

			updateShortcuts(component.getShortcuts());
		}
	}

	/**
	 * Changes the entries in place, since a successful copy is stored with setFile and callers
	 * then see the new path. A null or empty array does nothing. Any exception, such as a failed
	 * canonical path or a null element, is logged and ends the whole pass, so later entries are
	 * left untouched.
	 */
	public static void updateShortcuts(DesktopEntry[] shortcuts)
	{
		IntegratorUtil integratorUtil = IntegratorUtil.getInstance();

		try {
			String installDir = InstallManager.getInstance().getInstallationDirectory().getCanonicalPath();

			if(SystemExec.isWindows()) {

				String lnkFileSuffix = ".lnk";
				int count = shortcuts == null ? 0 : shortcuts.length;

				if(count > 0) {

					ShortcutFiles.prepare(installDir, shortcuts);

					for(int i=0; i<count; i++) {

						DesktopEntry shortcut = shortcuts[i];
						if(shortcut.getFilePath() != null) {

							String shortcutName = DesktopEntry.toShortcutName(shortcut.getName());
							File shortcutFile = new File(shortcut.getFilePath());
							// On Windows a shortcut is also redone when its name contains "
							// Edition" but not " Edition Manager", or contains " Simulacian", even
							// if the file name already starts with the shortcut name.
							if(shortcutFile.exists() && shortcut.getFileName() != null && (!shortcut.getFileName().startsWith(shortcutName) || shortcutName.indexOf(" Edition") > -1 && shortcutName.indexOf(" Edition Manager") < 0 || shortcutName.indexOf(" Simulacian") > -1)) {

								String shortcutParent = shortcut.getDirectory();
								String shortcutFileName = shortcutName;
								// The plain name is tried first, then numbered ones: with Name.lnk
								// and Name (2).lnk taken, the copy becomes Name (3).lnk.
								int suffix = 2;

								// find a file name that is not taken yet
								while(new File(shortcutParent, shortcutFileName+lnkFileSuffix).exists()) {

									shortcutFileName = shortcutName+" ("+(suffix++)+")";
								}

								File newShortcutFile = new File(shortcutParent, shortcutFileName+lnkFileSuffix);

								// register missing parent directories
								File parentDir = newShortcutFile.getParentFile();
								// Walks upward from the new file's directory and records each
								// directory that mkdir creates in the file index. It stops at the
								// first directory that exists or the first mkdir that fails.
								while(!parentDir.exists() && InstallManager.getInstance().mkdir(parentDir)) {

									InstallManager.getInstance().getMode().getFileIndex().add(parentDir);
									parentDir = parentDir.getParentFile();
								}

								boolean successful = InstallManager.getInstance().copyFile(shortcutFile, newShortcutFile);
								Logger.logInfo("shortcut renamed (windows): "+successful+", "+shortcut.getName()+", "+shortcut.getFileName()+" | "+shortcutFile+" -> "+newShortcutFile);
								// The entry moves to the new file only when copyFile reports
								// success; otherwise it keeps its old path.
								if(successful) {

									shortcut.setFile(newShortcutFile);

								} else {

									Logger.logInfo("shortcut rename FAILED: "+shortcutFile+", "+newShortcutFile+", "+shortcutFile.exists()+", "+newShortcutFile.exists());
								}
							}
						}
					}

					ShortcutFiles.toCanonicalFiles(installDir, shortcuts);
					ShortcutFiles.toLocalFiles(installDir, shortcuts);
				}

			} else if(SystemExec.isUnixLike()) {

				String lnkFileSuffix = ".desktop";
				int count = shortcuts == null ? 0 : shortcuts.length;

				if(count > 0) {

					ShortcutFiles.prepare(installDir, shortcuts);

					for(int i=0; i<count; i++) {

						DesktopEntry shortcut = shortcuts[i];
						if(shortcut.getFilePath() != null) {

							String shortcutName = DesktopEntry.toShortcutName(shortcut.getName());
							File shortcutFile = new File(shortcut.getFilePath());
							// On Unix a shortcut is redone only when its file name does not start
							// with the shortcut name.
							if(shortcutFile.exists() && shortcut.getFileName() != null && !shortcut.getFileName().startsWith(shortcutName)) {

								String shortcutParent = shortcut.getDirectory();
								String shortcutFileName = shortcutName;
								int suffix = 2;

								// find a file name that is not taken yet
								while(new File(shortcutParent, shortcutFileName+lnkFileSuffix).exists()) {

									shortcutFileName = shortcutName+" ("+(suffix++)+")";
								}

								File newShortcutFile = new File(shortcutParent, shortcutFileName+lnkFileSuffix);

								// register missing parent directories
								File parentDir = newShortcutFile.getParentFile();
								while(!parentDir.exists() && InstallManager.getInstance().mkdir(parentDir)) {

									InstallManager.getInstance().getMode().getFileIndex().add(parentDir);
									parentDir = parentDir.getParentFile();
								}

								boolean successful = InstallManager.getInstance().copyFile(shortcutFile, newShortcutFile);
								Logger.logInfo("shortcut renamed (linux): "+successful+", "+shortcut.getName()+", "+shortcut.getFileName()+" | "+shortcutFile+" -> "+newShortcutFile);

								// fix new shortcut file
								if(successful) {

									try {

										// Exec is built from the canonical install directory, so
										// /opt/app with executable path bin/start gives
										// /opt/app/bin/start. A failed rewrite is logged, and the
										// entry still moves to the copy.
										rewriteDesktopEntry(newShortcutFile, shortcutName, installDir+"/"+shortcut.getExecutablePath());
									} catch (Exception e) {

										Logger.logWarningException(e);
									}

									shortcut.setFile(newShortcutFile);

								} else {

									Logger.logInfo("shortcut rename FAILED: "+shortcutFile+", "+newShortcutFile+", "+shortcutFile.exists()+", "+newShortcutFile.exists());
								}
							}
						}
					}

					ShortcutFiles.toCanonicalFiles(installDir, shortcuts);

					// update Desktop integrator shortcuts
					File desktop = new File(System.getProperty("user.home"), "Desktop");
					integratorUtil.updateDesktopShortcuts(shortcuts, desktop);

					ShortcutFiles.toLocalFiles(installDir, shortcuts);
				}
			}

		} catch (Exception e) {

			Logger.logWarningException(e);
		}
	}

	/**
	 * Does something only on Unix-like systems. Entries with a missing file are logged and
	 * skipped. An exception inside the loop skips the remaining entries and finishDelete.
	 */
	public static void deleteShortcuts(Component2 component)
	{
		try {
			String installDir = InstallManager.getInstance().getInstallationDirectory().getCanonicalPath();

			if(SystemExec.isUnixLike()) {

				DesktopEntry[] shortcuts = component.getShortcuts();
				int count = shortcuts == null ? 0 : shortcuts.length;

				Logger.logInfo(">> delete shortcut on linux: "+component.getId()+", "+count);

				if(count > 0) {

					try {

						ShortcutFiles.prepare(installDir, shortcuts);

						for(int i=0; i<count; i++) {

							String fileName = shortcuts[i].getFilePath();
							Logger.logInfo("shortcut: "+fileName);
							if(fileName != null) {

								File shortcut = new File(fileName);
								if(shortcut.exists()) {

									boolean deleted = InstallManager.getInstance().deleteFile(shortcut);
									Logger.logInfo("shortcut deleted: "+deleted);

								} else {

									Logger.logInfo("shortcut not found : "+fileName);
								}
							}
						}

						ShortcutFiles.finishDelete(installDir, shortcuts);

					} catch (Exception x) {

						Logger.logWarning("failed on delete shortcuts");
						Logger.logWarningException(x);
					}
				}
			}

		} catch (Exception e) {

			Logger.logWarningException(e);
		}
	}

	private ShortcutUtil()
	{
	}

	/**
	 * Builds the new text in memory and writes it back through InstallManager only when a line
	 * changed. After the first line equal to [Desktop Entry], every Name= line gets appName and
	 * every Exec=/bin/sh "..." line gets the quoted appExec. Localized keys such as Name[xx]= do
	 * not match the prefix. Lines before the header pass through unchanged.
	 */
	private static void rewriteDesktopEntry(File desktopEntry, String appName, String appExec) throws IOException
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		boolean modified = false;
		String oldName = null, oldExec = null;

		BufferedReader in = new BufferedReader(new FileReader(desktopEntry));
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(bout));
			try {
				boolean dtHeaderFound = false;
				for(String line=in.readLine(); line!=null; line=in.readLine()) {
					if(!dtHeaderFound && "[Desktop Entry]".equals(line)) {

						dtHeaderFound = true;
						out.println(line);

					} else if(dtHeaderFound && line.startsWith("Name=")) {

						oldName = line.substring("Name=".length());
						out.println("Name="+appName);
						modified = true;

					} else if(dtHeaderFound && line.startsWith("Exec=/bin/sh \"") && line.endsWith("\"")) {

						oldExec = line.substring("Exec=/bin/sh ".length());
						out.println("Exec=/bin/sh \""+appExec+"\"");
						modified = true;

					} else {

						out.println(line);
					}
				}
			} finally {
				// Closing flushes the writer into bout, which must happen before bout is read
				// below.
				out.close();
			}
		} finally {
			in.close();
		}

		if(modified) {

			InstallManager.getInstance().writeBytes(bout.toByteArray(), desktopEntry);
			Logger.logInfo("shortcut application name updated:\n old-name:"+oldName+"\n new-name:"+appName+"\n old-exec:"+oldExec+"\n new-exec:"+appExec);
		}
	}

	/**
	 * Returns the value of the first Name= line after the [Desktop Entry] header, or null when
	 * there is no header or no such line.
	 */
	public static String readDesktopEntryName(File desktopEntry) throws IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(desktopEntry));
		try {
			boolean dtHeaderFound = false;
			for(String line=in.readLine(); line!=null; line=in.readLine()) {
				if(!dtHeaderFound && "[Desktop Entry]".equals(line)) {

					dtHeaderFound = true;

				} else if(dtHeaderFound && line.startsWith("Name=")) {

					return line.substring("Name=".length());
				}
			}
		} finally {
			in.close();
		}
		return null;
	}
}
