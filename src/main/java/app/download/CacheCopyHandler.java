/*
 * Decides what happens to a finished download's target file: keep it and remember it by URL,
 * restore it from an earlier download of the same URL, or delete a partial leftover. The file is
 * recorded on the product state only in the first case.
 */
package app.download;

import app.install.ProductState;
import app.installer4.InstallManager;
import app.jvm.Logger;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import platform.installer.update.FileUtil;
import platform.installer.update.ProgressFileListener;

public class CacheCopyHandler implements DownloadHandler {
    public void handle(ProductState context, URL url, File file, boolean succeed, boolean cached) {
        // cached means the listener found a complete local file, so it is handled like a success
        // and entered in the URL map.
        if (succeed || cached) {
            CachedDownload.cacheFile(url, file);
            context.recordInstalledFile(file);
        } else if (CachedDownload.isCached(url)) {
            // error, check for cache
            File cachedFile = CachedDownload.getCachedFile(url);
            // A file is never copied onto itself when the cached entry is this same file.
            if (!cachedFile.equals(file)) {
                try {
                    InputStream srcIn = new FileInputStream(cachedFile);
                    try {
                        ProgressFileListener copyListener = new ProgressFileListener(context);
                        FileUtil.copyStream(srcIn, file, copyListener, cachedFile);
                    } catch (Exception inner) {
                        Logger.logError("Cannot copy the downloaded document");
                    }
                    // srcIn is still closed after a copy error, because the inner catch absorbs
                    // it.
                    srcIn.close();
                } catch (Exception e) {
                    Logger.logError("Cannot copy the downloaded document");
                }
            }
        } else if (file.exists()) {
            boolean result = InstallManager.getInstance().deleteFile(file);
            Logger.logInfo("Delete the not downloaded completely file: " + file + ", result: " + result);
        }
    }
}
