/*
 * Something that can produce a DownloadTask and report whether its result is cacheable.
 */
package app.download;

import java.io.IOException;

public interface Downloadable {
    boolean isCacheable();
    DownloadTask createDownload() throws IOException;
}
