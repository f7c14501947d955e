package app.download;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import platform.installer.update.BackgroundTask;

/**
 * Used to report the progress of a downloading in real time. It allows feeding into
 * a <code>StringBuffer</code> to report estimated remaining download time and data
 * transfer rate.
 */
class ProgressReporter implements DownloadListener {
    final DownloadJob job;
    /** Flag indicating whether the progress info should be reported. */
    private final boolean showProgress;
    /** Timestamp of the last update information. */
    private long lastTime;
    /** Number of bytes read since the last update information. */
    private int bytesSinceLast;
    /** The remaining estimated time calculated for the download which is not finished. */
    private long averageRemaining;

    public ProgressReporter(DownloadJob owner, boolean showProgress) {
        this.job = owner;
        averageRemaining = -1;
        this.showProgress = showProgress;
        lastTime = 0;
        bytesSinceLast = 0;
    }

    public boolean shouldSkip(BackgroundTask monitor) {
        // Never vetoes a download.
        return false;
    }

    public boolean onData(BackgroundTask monitor, int len) {
        // On a stop request, wakes DownloadJob.cancel, which waits on this monitor, and returns
        // false so the read loop ends.
        if (monitor.isStopRequested()) {
            // allows cancel immediately
            synchronized(monitor) {
                monitor.notifyAll();
            }
            return false;
        } else {
            // report download progress
            monitor.addProgress(len);
        }
        boolean update;
        if (showProgress) {
            long ms = System.currentTimeMillis() - lastTime;
            // Updates at most about once per second. A lastTime of 0 forces an update on the first
            // call.
            update = !((ms <= 1000) && lastTime != 0);
            // Force update UI in first time
        } else update = false;

        if (update) {
            int downloaded = monitor.getProgress();
            int total = monitor.getTotal();
            long estimate;
            if (bytesSinceLast == 0) {
                estimate = -1;
            } else {
                // Treats bytesSinceLast as a per-second rate to estimate seconds left, e.g. (10 MB
                // - 4 MB) / 200 KB = 30.
                estimate = (total - downloaded) / bytesSinceLast;
            }

            StringBuffer addendum = new StringBuffer();
            if (estimate != -1) {
                if (averageRemaining == -1) {
                    averageRemaining = estimate;
                } else {
                    // Averages each new estimate with the previous one to smooth jumps: 40 then 20
                    // gives 30.
                    averageRemaining = (estimate + averageRemaining) / 2;
                }
                addendum.append("; ");
                // Shown as mm:ss, e.g. 75 s gives "01:15".
                long mins = averageRemaining / 60;
                if (mins < 10) addendum.append("0");
                addendum.append(String.valueOf(mins));
                addendum.append(":");
                int secs = (int)(averageRemaining % 60);
                if (secs < 10) addendum.append("0");
                addendum.append(String.valueOf(secs));
                addendum.append(" remain");
            }


            // -- UI UPDATE --
            NumberFormat formatter = new DecimalFormat("#.#");
            String DLString;
            // Switches to MB above 1024 KB, e.g. 1572864 bytes shows as "1.5 MB".
            if (downloaded/1024> 1024) {
                String sDL = formatter.format(downloaded/1024/1024.0F);
                DLString = sDL + " MB";
            } else {
                DLString = downloaded/1024 + " KB";
            }

            String TotalString;
            if (total/1024> 1024) {
                String sTotal = formatter.format(total/1024/1024.0F);
                TotalString = sTotal + " MB";
            } else {
                TotalString = total/1024 + " KB";
            }

            // The KB/s figure is the byte count of the last interval, which is about one second
            // long.
            String status = DLString + " " + "of " + TotalString + " " +
                    "at " + bytesSinceLast/1024 + " KB/s" +
                    addendum.toString();

            monitor.setDetail(status);

            lastTime = System.currentTimeMillis();
            bytesSinceLast = 0;
        }
        // Counted after the update so that this chunk belongs to the next interval.
        bytesSinceLast += len;
        return true;
    }

    public void onFinished(BackgroundTask monitor, boolean succeeded) {
        // ignore success
    }

    public void onCleanup(File targetFile) {
        // ignore
    }
}
