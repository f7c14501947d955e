package app.favorites;

import java.io.File;

/**
 * The folder browser a favorites panel drives: selecting a favorite goes to its folder.
 */
public interface FileNavigator {
	File getCurrentDirectory();

	void setCurrentDirectory(File dir);
}
