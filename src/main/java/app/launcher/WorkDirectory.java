/*
 * Holds a current directory and tells a single DirectoryListener about each change made through
 * setDirectory; the constructor assigns its value without notifying anyone.
 */
package app.launcher;

import java.io.File;

public class WorkDirectory {

    private DirectoryListener listener;
    private File directory;

    /**
     * Constructor
     */
    public WorkDirectory(File directory) {
        this.directory = directory;
    }

    /**
     * Sets the Directory
     */
    public void setDirectory(File directory) {
        this.directory = directory;

        // With no listener the change is stored silently; the field is updated first, so the
        // listener already sees the new value from getDirectory().
        if (listener != null) {
            listener.onDirectoryChanged(directory);
        }
    }

    /**
     * Gets the Directory
     */
    public File getDirectory() {
        return directory;
    }

    /**
     * Sets the Listener
     */
    private void setListener(DirectoryListener listener) {
        this.listener = listener;
    }

}
