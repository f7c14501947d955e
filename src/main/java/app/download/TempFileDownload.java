/*
 * Describes an archive fetched from the default server into a temporary file and then extracted
 * into a destination directory. Two process-wide static collections link downloads together. One
 * maps each URL to its single temporary file. The other lists the URLs that have finished, which
 * lets a later task for the same URL skip the fetch and extract straight from the existing
 * temporary file.
 */
package app.download;

import app.install.ProductState;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import platform.installer.update.ServerProbe;

public class TempFileDownload implements Downloadable {
    private final String title;

    final ProductState context;
    final String url;
    final String destDir;
    final CompletionCallback listener;

    // url -> file
    private static Map tempFiles = null;

    /**
     * Keyed by the full download URL, whereas register and isRegistered use the unbuilt url field.
     */
    private static File tempFileFor(String url) throws IOException {
        if (tempFiles == null) {
            tempFiles = new Hashtable();
        }
        File file = (File)tempFiles.get(url);
        if (file==null) {
            // Creates an empty file with prefix "downloaded" and suffix ".ide" in the default temp
            // directory; it is deleted when the JVM exits normally.
            file = File.createTempFile("downloaded", ".ide");
            file.deleteOnExit();
            tempFiles.put(url, file);
        }
        return file;
    }

    private static Collection downloadedUrls = null;

    static boolean isRegistered(String urlStr) {
        if (downloadedUrls==null) return false;
        return downloadedUrls.contains(urlStr);
    }

    /**
     * Adds the URL once; repeated calls leave a single entry.
     */
    static void register(String urlStr) {
        if (downloadedUrls==null) {
            downloadedUrls = new Vector();
            downloadedUrls.add(urlStr);
        } else {
            if (!downloadedUrls.contains(urlStr))
                downloadedUrls.add(urlStr);
        }
    }

    public TempFileDownload(ProductState context, String url, String destDir, String title, CompletionCallback listener) {
        this.context = context;
        this.url = url;
        this.destDir = destDir;
        this.title = title;
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TempFileDownload) {
            TempFileDownload other = (TempFileDownload) o;
            // Equal only when both the URL and the destination directory match, so one archive
            // extracted to two directories counts as two downloads.
            return url.equals(other.url) && destDir.equals(other.destDir);
        } else {
            return super.equals(o);
        }
    }

    public boolean isCacheable() {  return true; }

    public DownloadTask createDownload() throws IOException {
        String downloadUrl = ServerProbe.buildUrl(ServerProbe.DEFAULT_SERVER, url);
        // Tasks for the same URL share one temporary file.
        File temp = tempFileFor(downloadUrl);

        DownloadTask task = new DownloadTask(title, downloadUrl, temp);
        URL urlObject = task.getUrl();
        task.getListeners().addListener(new TempFileDownloadListener(this, urlObject, temp));
        return task;
    }

}
