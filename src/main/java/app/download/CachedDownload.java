/*
 * Describes a document fetched from the documentation server into the installation directory, and
 * keeps a process-wide map from each finished URL to its local file. createDownload builds a
 * DownloadTask and attaches a CachedDownloadListener. That listener consults the map to skip work
 * and passes the result to the DownloadHandler given here.
 */
package app.download;

import app.install.ProductState;
import app.installer4.InstallManager;
import platform.installer.update.ServerProbe;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

public class CachedDownload implements Downloadable  {

    private final String fileName;
    final DownloadHandler callback;
    private final String name;
    private final String url;
    final ProductState owner;

    /**
     * Shared by all instances and created lazily by the first cacheFile call; as a Hashtable, each
     * single get or put call is synchronized.
     */
    private static Map urlCache = null;

    /**
     * The static helpers answer false or null while nothing has been cached yet.
     */
    static boolean isCached(URL url) {
        if (urlCache==null) return false;
        return urlCache.containsKey( url  );
    }
    static void cacheFile(URL url, File file) {
        if (urlCache==null) urlCache = new Hashtable();
        urlCache.put(url, file);
    }
    static File getCachedFile(URL url) {
        if (urlCache!=null) return (File)urlCache.get(url);
        return null;
    }

    public CachedDownload(ProductState owner, String name, String url, String fileName, DownloadHandler callback) {
        this.owner = owner;
        this.name = name;
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;
    }

    private String buildUrl() {
        String baseUrl = InstallManager.getInstance()
                .getDocumentationLink()
                .getBaseUrl();
        // The stored url is combined with the documentation base URL by ServerProbe.buildUrl.
        String result = ServerProbe.buildUrl(baseUrl, url);
        return result;
    }

    private String localPath() {
        File dest = new File(InstallManager.getInstance().getInstallationDirectory(), fileName);
        return dest.getAbsolutePath();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CachedDownload) {
            CachedDownload other = (CachedDownload) o;
            // Two downloads are equal when their url strings match, whatever their names or file
            // names.
            return url.equals(other.url);
        } else {
            return super.equals(o);
        }
    }

    public boolean isCacheable() { return false; }

    public DownloadTask createDownload() throws MalformedURLException {

        String docBuildUrl = buildUrl();
        File dest = new File(localPath());
        // The title joins the name with the destination file name, for example "Guide -
        // index.html".
        DownloadTask task = new DownloadTask(name + " - " + dest.getName(), docBuildUrl, dest);
        // The URL is taken back from the task after spaces are encoded as %20, so the map key
        // matches the URL that is actually fetched.
        URL urlObject = task.getUrl();
        task.getListeners().addListener(new CachedDownloadListener(this, dest, urlObject));
        return task;
    }


}
