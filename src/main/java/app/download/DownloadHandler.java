/*
 * Called when a cached download ends, with its success and local-file flags.
 */
package app.download;

import app.install.ProductState;
import java.io.File;
import java.net.URL;

public interface DownloadHandler {

    void handle(ProductState context, URL url, File file, boolean succeed, boolean cached);
}
