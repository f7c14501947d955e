package app.component;

import app.ide.DbvaTarget;

/**
 * An item whose files are installed into an outside IDE folder.
 */
public interface FileItem extends Component2 {
	DbvaTarget getInstallHandler();

	/** The folder of the install tree holding the plug-in files for the chosen IDE. */
	String getSdePath();

	FileManager getFileManager();

	Class getUninstallerClass();
}
