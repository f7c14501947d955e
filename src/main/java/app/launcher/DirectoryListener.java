package app.launcher;

import java.io.File;

/**
 * Provides notification when the directory is changed
 */
public interface DirectoryListener {

    /**
     * Called when the work directory changes
     */
    public void onDirectoryChanged(File newDirectory);
}
