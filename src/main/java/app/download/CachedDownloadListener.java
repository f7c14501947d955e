/*
 * Links a CachedDownload's task to the shared URL map. It skips the fetch when a matching local
 * file exists or the URL is already cached, and passes the outcome to the owner's handler.
 */
package app.download;

import java.io.File;
import java.net.URL;
import platform.installer.update.BackgroundTask;
import app.jvm.Logger;

class CachedDownloadListener implements DownloadListener {
    final File file;
    final URL url;
    final CachedDownload owner;
    private boolean cached;

    CachedDownloadListener(CachedDownload owner, File file, URL url) {
        this.owner = owner;
        this.file = file;
        this.url = url;
    }

    public boolean shouldSkip(BackgroundTask monitor) {

        boolean skip = false;
        // check for a complete local file
        try {
            if (file.exists()) {
                long size = file.length();
                // A local file counts as complete only if its length equals whatever total the
                // monitor holds when shouldSkip is called.
                if (size == monitor.getTotal()) {
                    skip = true;
                }
            }
        } catch (Exception e) { Logger.logWarningException( e ); }

        // Remembered so that onFinished can tell the handler the file was found locally rather
        // than fetched.
        cached = skip;

        // avoid download again if cached
        return CachedDownload.isCached(url) || skip;
    }

    public boolean onData(BackgroundTask monitor, int len) { return true; }

    public void onFinished(BackgroundTask monitor, boolean succeeded) {
        owner.callback.handle(owner.owner, url, file, succeeded, cached);
    }

    public void onCleanup(File targetFile) {
        owner.owner.recordInstalledFile(targetFile);
    }

}
