package app.download;

import app.ui.ProgressPanel;
import app.update.ProgressListener;

public interface BatchCallback {
    void onBatchComplete(DownloadTask[] failed);
    void onCancelled();

    ProgressPanel getTaskRunner();
    ProgressListener getProgressSink();
}
