/*
 * Receives a batch download's outcome and supplies the runner and optional progress listener it
 * uses.
 */
package app.download;

import app.progress.ProgressPanel;
import platform.installer.update.DownloadListener;

public interface BatchCallback {
    void onBatchComplete(DownloadTask[] failed);
    void onCancelled();

    ProgressPanel getTaskRunner();
    DownloadListener getProgressSink();
}
