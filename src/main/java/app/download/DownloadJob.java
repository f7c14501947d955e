package app.download;

import app.jvm.Logger;
import platform.installer.update.BackgroundTask;

/**
 * Encapsulates the download of an individual document as a <code>BackgroundTask</code>.
 */
class DownloadJob extends BackgroundTask {
    /** Reference to the download command. */
    private final DownloadTask task;
    /** Flag indicating whether this task has been cancelled. */
    boolean cancelled;
    /** Flag indicating whether this task has succeeded. */
    boolean succeeded;
    /** Flag indicating whether this task had been completed in previous attempt. */
    boolean alreadyPresent;

    public DownloadJob(final DownloadTask task, boolean showDescription, boolean showProgress) {
        this.task = task;
        // Progress reporting also watches for stop requests while data arrives.
        this.task.getListeners().addListener(new ProgressReporter(this, showProgress));
        cancelled = false;
        succeeded = false;
        alreadyPresent = false;

        // Progress
        if (showProgress) setDetail("Evaluating...");
        if (showDescription) setMessage( task.getTitle());
        setCounter(0);
        setProgress(0);        
    }

    /**
     * Downloads the document.
     */
    @Override
    protected void execute() {
        // needTotalSize is true so the total comes from the server. forMonitor is false because
        // ProgressReporter adds the progress itself.
        boolean[] status = new boolean[] { succeeded };
        boolean[] loaded = new boolean[] { alreadyPresent };
        task.getListeners().execute( true, false, this,status, loaded);
        succeeded = status[0];
        alreadyPresent = loaded[0];
    }

    @Override
    protected boolean isCancellable() { return true; }

    /**
     * Stops the download.
     */
    @Override
    protected boolean cancel() {
        // Set before waiting so that isCancelled reports true at once.
        this.cancelled = true;
        // wait for the worker thread to stop
        synchronized (this) {
            try {
                long startTime = System.currentTimeMillis();
                final String desc =  getMessage();
                // Waits up to 3 s for ProgressReporter to call notifyAll on this job after it sees
                // the stop request. Returns true even if the wait times out.
                wait(3000);
                if( System.currentTimeMillis() - startTime >= 3000 )
                    Logger.logInfo("Cancel download time out... desc: " + desc);
                return true;
            } catch (Exception e) {
                Logger.logInfo("Cancel Download Action Failed: " + e);
                return false;
            }
        }
    }

    @Override
    protected boolean isCancelled() { return cancelled; }
}
