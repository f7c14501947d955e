/*
 * Counts each extracted archive entry as one step of progress, and records its outcome on the
 * product state reached through the temp-file listener's owner.
 */
package app.download;

import java.io.File;
import platform.installer.update.BackgroundTask;
import platform.installer.update.FileCopyListener;

class ExtractionListener implements FileCopyListener {
    final TempFileDownloadListener owner;
    final BackgroundTask monitor;

    ExtractionListener(TempFileDownloadListener owner, BackgroundTask monitor) {
        this.owner = owner;
        this.monitor = monitor;
    }

    public boolean canProceed(File source, File targetFile) {
        // Every entry is allowed through.
        return true;
    }

    public void onCopied(File source, File targetFile, boolean succeeded) {
        // Each callback adds exactly one to the progress count, whatever the copy's result.
        monitor.addProgress(1);
        owner.owner.context.recordInstalledFile(targetFile);
    }

    public void onError(File source, File targetFile, Exception e) {
        monitor.addProgress(1);
        // A failing entry is recorded with its exception, not as installed.
        owner.owner.context.addFailure(targetFile, e);
    }

    public void onCleanup(File targetFile) {
        monitor.addProgress(1);
        owner.owner.context.recordInstalledFile( targetFile );
    }
}
