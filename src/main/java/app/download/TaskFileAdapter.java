package app.download;

import java.io.File;
import platform.installer.update.FileCopyListener;

/**
 * This <code>FileCopyListener</code> is used solely to properly handle the
 * various cleanup conditions which arises during download.
 */
class TaskFileAdapter implements FileCopyListener {
    final DownloadExecutor owner;

    /**
     * Construct a new <code>TaskFileAdapter</code>.
     *
     * @param owner the download task who owns this adapter.
     */
    TaskFileAdapter(DownloadExecutor owner) {
        this.owner = owner;
    }

    /**
     * Returns false. For directory creation, only onCleanup matters.
     */
    public boolean canProceed(File source, File dest) {
        // not used
        return false;
    }

    public void onCopied(File source, File dest, boolean succeeded) {
        // not used
    }

    public void onError(File source, File dest, Exception e) {
        // not used
    }

    /**
     * Relays cleanup of created paths to the executor's download listeners.
     */
    public void onCleanup(File target) {
        owner.notifyCleanup(target);
    }
}
