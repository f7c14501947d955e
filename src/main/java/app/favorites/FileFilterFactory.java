package app.favorites;

import java.io.File;

/**
 * Gives the folder of the open project, shown as "Project Folder" in the favorites.
 */
public interface FileFilterFactory {
	File getProjectFolder();
}
