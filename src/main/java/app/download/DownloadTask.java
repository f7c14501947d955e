package app.download;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * One download: the source URL, the destination file, and the executor that runs it and holds its
 * listeners.
 */
public final class DownloadTask {
    /** Source to get data from. */
    private final URL url;
    /** Title of what is to follow. */
    private final String title;
    /** Where to write the downloaded data. */
    private final File file;
    /** Observers of the downloading of the file. */
    private final DownloadExecutor listeners;

    public DownloadTask(String title, String url, File file) throws MalformedURLException {
        // Only spaces are escaped, e.g. "a b.zip" becomes "a%20b.zip".
        String encodedUrl = url.replaceAll(" ", "%20");
        this.url = new URL(encodedUrl);
        this.file = file;
        // At this point the executor only stores the reference, so it is fine that title is not
        // set yet.
        listeners = new DownloadExecutor(this);
        this.title = title;
    }

    public URL getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public DownloadExecutor getListeners() {
        return listeners;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
