/*
 * Extracts a downloaded temporary archive into its owner's destination directory once the download
 * finishes, or at once when the URL is already registered as downloaded. Progress on the same
 * monitor is reset to count extraction steps, and cancellation is turned off during extraction.
 * The owner's CompletionCallback is told afterwards.
 */
package app.download;

import app.jvm.Logger;
import app.jvm.SystemExec;
import java.io.File;
import java.net.URL;
import platform.installer.update.BackgroundTask;
import platform.installer.update.FileUtil;

class TempFileDownloadListener implements DownloadListener {
    final URL url;
    final File file;
    final TempFileDownload owner;

    TempFileDownloadListener(TempFileDownload owner, URL url, File file) {
        this.owner = owner;
        this.url = url;
        this.file = file;
    }

    /**
     * Skips the fetch once an earlier download of this url has finished; the executor then calls
     * onFinished with false, and the existing file is still extracted there.
     */
    public boolean shouldSkip(BackgroundTask monitor) {
        // avoid download again if cached
        return TempFileDownload.isRegistered(owner.url);
    }

    public boolean onData(BackgroundTask monitor, int len) {
        return true;
    }

    public void onFinished(BackgroundTask monitor, boolean succeeded) {
        if (succeeded) {
            TempFileDownload.register(owner.url);
        }
        // Checked after registering, so both a fresh success and a skipped download that was
        // registered earlier are extracted, while a failed first download is not.
        if (TempFileDownload.isRegistered(owner.url)) {
            // no outside cancellation while extracting
            monitor.setCancelable(false);
            final BackgroundTask counted = monitor;
            // Progress indication:
            String description = "\"" + url.toString() + "\" to " +
                    "\"" + owner.destDir + "\"";
            counted.setDetail("Extracting...");
            counted.setMessage(description);

            // The total becomes the size FileUtil reports for the archive, replacing the byte
            // total used during the download.
            counted.setTotal( FileUtil.getSize(file));
            counted.setCounter(0);
            counted.setProgress(0);

            Logger.logInfo("Download \"" + url.toString() + "\" to " +
                    "\"" + owner.destDir + "\"" + " >>> " + file);
            boolean tarGz = false;
            // tar.gz handling is chosen only on macOS, and only from how the URL ends.
            if (SystemExec.isMacOsX() && url.toString().endsWith(".tar.gz")) {
                tarGz = true;
            }
            Logger.logInfo("Extract to \"" + owner.destDir + "\"" + ", " + file.exists() + ", " + tarGz);
            FileUtil.extractArchive(file, new File(owner.destDir), new ExtractionListener(this, monitor), tarGz);
            // The callback fires after extraction returns, and cancellation is turned back on only
            // after that.
            if (owner.listener != null) {
                owner.listener.onComplete(monitor);
            }
            monitor.setCancelable(true);
        }
    }

    public void onCleanup(File targetFile) {
        owner.context.recordInstalledFile(targetFile);
    }
}
