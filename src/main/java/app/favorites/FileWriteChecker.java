package app.favorites;

import java.awt.Component;
import java.io.File;

import app.jvm.FileAccess;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.i18n.LanguageManager;
import app.swing.Dialogs;

/**
* Determines if the file can be written or access rights for the file.
*/
public class FileWriteChecker {
	/**
	 * Silent creates missing folders without asking, prompt asks first, and check never creates
	 * them.
	 */
	public static short MODE_SILENT = 0;
	public static short MODE_PROMPT = 1;
	public static short MODE_CHECK = 2;

	/**
	 * Uses silent mode, so a missing parent folder is created without asking.
	 */
	public static boolean checkFileWritable(File file, boolean showError, Component targetComponent) {
		return checkFileWritable(file, showError, targetComponent, MODE_SILENT);
	}

	/**
	 * True only if the target is writable and passes the access check; failures are always logged
	 * and shown only when showError is set.
	 */
	public static boolean checkFileWritable(File file, boolean showError, Component targetComponent, short mode) {
		boolean fileOK = true;

		if (file.exists()) {
			//File exists? Then it must be writable and not a directory:
			fileOK = file.canWrite() && file.isFile();
		} else {
			//File does not exist ...
			File dir = file.getParentFile();
			// A path without a parent skips straight to the access check.
			if (dir != null) {
				if (dir.exists())
					fileOK = checkFolderWritable(dir, false, targetComponent, MODE_CHECK);
				else {
					//Folder does not exist.
					boolean createFile = false;

					if (mode == MODE_SILENT) createFile = true;
					else if (mode == MODE_PROMPT) {
						createFile = confirmCreateFolder(dir, targetComponent);
						// The user has already seen a dialog, so no error dialog follows.
						showError = false;
					}

					if (createFile) {
						// Only the parent folders are created, never the file itself.
						fileOK = dir.mkdirs();
					} else
						fileOK = false;
					}
				}
		}

		if (fileOK) {
			//Check access rights:
			fileOK = FileAccess.checkAccess(file.getAbsolutePath());
		}

		if (!fileOK) {
			//Prepare error message ...
			LanguageManager lm = LanguageManager.getInstance();
			String msg = new StringBuffer(lm.translate("Cannot write to file")).append(": ").append(file.getPath())
							   .append(" (").append(lm.translate("Access is denied")).append(')').toString();

			//Log ...
			Logger.logMessage(msg);
			//Then prompt if desired:
			if (showError) {
				Dialogs.showWarning(targetComponent, msg, lm.translate("Error"), 0);
			}
		}

		return fileOK;
	}

	/**
	 * Same rules as for files; in check mode a missing folder fails without being created.
	 */
	public static boolean checkFolderWritable(File dir, boolean showError, Component targetComponent, short mode) {
		boolean dirOK = true;

		if (dir.exists()) {
			//Folder exists? Then it must be writable and not a normal file:
			dirOK = dir.canWrite() && dir.isDirectory();
			if (!dirOK) {
				//A directory inside the user's home is accepted anyway:
				if (dir.isDirectory() && SystemExec.isWindows()) {
					try {
						if (dir.getCanonicalPath().startsWith(System.getProperty("user.home")))
							dirOK = true;
					} catch (Throwable t) {
						Logger.logMessageObject(t);
					}
				}
			}
		} else {
			//Folder does not exist.
			boolean createFile = false;

			if (mode == MODE_SILENT)
				createFile = true;
			else if (mode == MODE_PROMPT) {
				createFile = confirmCreateFolder(dir, targetComponent);
				showError = false;
			}

			if (createFile)
				dirOK = dir.mkdirs();
			else
				dirOK = false;
		}

		if (dirOK) {
			//Check access rights:
			dirOK = FileAccess.checkAccess(dir.getAbsolutePath());
		}

		if (!dirOK) {
			//Prepare error message ...
			LanguageManager lm = LanguageManager.getInstance();
			String msg = new StringBuffer(lm.translate("Cannot write to folder")).append(": ").append(dir.getPath()).append(" (").append(lm.translate("Access is denied")).append(')').toString();

			//Log ...
			Logger.logMessage(msg);
			//Then prompt if desired:
			if (showError) {
				Dialogs.showWarning(targetComponent, msg, lm.translate("Error"), 0);
			}
		}

		return dirOK;
	}

	private static boolean confirmCreateFolder(File folder, Component targetComponent) {
		LanguageManager lm = LanguageManager.getInstance();
		String msg = new StringBuffer(lm.translate("The location")).append(": '").append(folder.getPath()).append("' ")
						 .append(lm.translate("does not exist.")).append('\n')
						 .append(lm.translate("Would you like to create it?")).toString();

		// Only the first choice, index 0, counts as yes.
		return Dialogs.showChoice(targetComponent,
				msg,
				lm.translate("Create Folder"),
				0) == 0;
	}
}
