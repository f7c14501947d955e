package app.download;

import app.install.ProductState;
import app.installer4.InstallManager;
import app.jvm.Logger;
import java.io.File;
import java.net.URL;
import platform.installer.update.FileUtil;
import platform.installer.update.ProgressFileListener;

/**
 * Extracts a downloaded .zip into a sibling directory named without the extension, then deletes
 * the archive.
 */
public class ZipHandler implements DownloadHandler {

    public void handle(ProductState owner, URL url, File file, boolean succeed, boolean cached) {
        // succeed is false for a skipped download, so an archive that was already complete on disk
        // (cached) is neither extracted nor deleted.
        if (succeed) {
            // Cached before extracting so that later tasks for the same URL can copy the extracted
            // directory.
            CachedDownload.cacheFile( url,  file );
            ProgressFileListener copyListener = new ProgressFileListener(owner);
            File target = stripZipExtension(file);
            FileUtil.extractArchive(file, target, copyListener, false);
            InstallManager.getInstance().deleteFile(file);
        } else if (!cached) {
            // not present locally: copy from the cached download if any
            if (CachedDownload.isCached(url)) {
                File cachedFile = CachedDownload.getCachedFile(url);
                // Copies the directory extracted earlier, e.g. docs/a.zip maps to docs/a, because
                // the archive itself was deleted after extraction.
                if (!cachedFile.equals(file)) {
                    try {
                        ProgressFileListener copyListener = new ProgressFileListener(owner);
                        FileUtil.copyDirectory(stripZipExtension(cachedFile), stripZipExtension(file),copyListener);
                    } catch (Exception inner) {
                        Logger.logError("Cannot copy the downloaded document");
                    }
                }
            } else if (file.exists()) {
                boolean result = InstallManager.getInstance().deleteFile(file);
                Logger.logInfo("Delete the not downloaded completely file: " + file + ", result: " + result);
            }
        }
    }

    /**
     * Strips a trailing .zip extension from the supplied file name and returns a
     * <code>File</code> object of the target extracted directory.
     *
     * @param zip A <code>java.io.File</code> object of the .zip file
     * @return a <code>File</code> object of the extracted directory
     */
    private File stripZipExtension(File zip) {
        // Only a lowercase ".zip" suffix is stripped: "guide.zip" gives "guide". Any other name
        // maps to the archive's own path.
        String zipName = zip.getName();
        if (zipName.endsWith(".zip")) {
            zipName = zipName.substring(0, zipName.length()-4);
        }
        File target = new File(zip.getParent(), zipName);
        return target;
    }
}
