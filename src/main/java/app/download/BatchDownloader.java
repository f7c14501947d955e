/*
 * Runs download tasks one after another, each wrapped in a DownloadJob and started through the
 * callback's task runner, and stops at the first failure or cancellation. When the loop ends, it
 * reports either the failed tasks or the cancellation back through the same callback object. If
 * the callback supplies a progress listener, that listener is attached to every job.
 */
package app.download;

import app.jvm.Logger;
import java.util.ArrayList;
import java.util.Collection;
import platform.installer.update.BackgroundTask;

public class BatchDownloader implements Runnable {

    private DownloadTask[] tasks;
    private BatchCallback callbacks;
    private boolean showDescription = true;
    private boolean showProgress = true;

    /**
     * Holds the job most recently started; it is replaced on each pass, so getMonitor returns the
     * current or last download.
     */
    private BackgroundTask monitor;

    public BatchDownloader(DownloadTask[] tasks, BatchCallback callbacks) {
        this.tasks = tasks;
        this.callbacks = callbacks;
    }

    public void setShowDescription(boolean showDescription) {
        this.showDescription = showDescription;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void run() {
        Collection failedTasks = new ArrayList();
        boolean cancelled = false;
        final int count = this.tasks.length;
        for (int i = 0; !cancelled &&  i < count; i++) {
            DownloadTask task = tasks[i];
            try {
                DownloadJob job = new DownloadJob(task, showDescription, showProgress);
                monitor = job;
                if(callbacks.getProgressSink()!=null) {
                    job.setListener(callbacks.getProgressSink());
                }
                callbacks.getTaskRunner().start(job, true);
                cancelled = job.cancelled;
                // A job that found its file already complete counts as done, not as failed.
                if (!job.succeeded && !job.alreadyPresent) {
                    failedTasks.add(task);
                    // Setting i to count ends the loop, so at most one task is ever recorded as
                    // failed.
                    i = count;	// stop after the first failure
                }
            } catch (Exception e) {
                Logger.logError("Download failed: " + task.getUrl() + ", " + task.getFile());
                Logger.logErrorException(e);
                failedTasks.add(task);
                i = count;	// stop after the first failure
            }
        }

        if (!cancelled) {
            // failed stays null when nothing failed, rather than being an empty array.
            DownloadTask[] failed = null;
            if (failedTasks.size() > 0) {
                failed = new DownloadTask[failedTasks.size()];
                failedTasks.toArray(failed);
            }
            callbacks.onBatchComplete(failed);
        } else {
            Logger.logInfo("Download Canceled...");
            callbacks.onCancelled();
        }
    }

    public final BackgroundTask getMonitor() {
        return monitor;
    }
}
