package ui.status;

import java.awt.Desktop;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;

/**
 * Opens a URL in the desktop's default browser.
 */
public class BrowserLauncher {

    /**
     * Opens the given URL; throws an unchecked exception when no browser can
     * be started for it.
     */
    public static void launch(String url) {
        try {
            Desktop.getDesktop().browse(URI.create(url));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
