/*
 * Observes a download: it may veto the fetch before it starts, stop it at any chunk, and hear the
 * outcome and cleanups.
 */
package app.download;

import java.io.File;
import platform.installer.update.BackgroundTask;

public interface DownloadListener {
    boolean shouldSkip(BackgroundTask monitor);
    boolean onData(BackgroundTask monitor, int count);
    void onFinished(BackgroundTask monitor, boolean succeeded);
    void onCleanup(File targetFile);
}
