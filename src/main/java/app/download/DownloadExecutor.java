/*
 * Streams one DownloadTask's URL into its file and fans the download's events out to an array of
 * DownloadListener objects. execute first asks the listeners whether to skip. It then opens the
 * connection with proxy authentication, retries the connection and resumes the transfer with a
 * Range request after socket errors, and checks the byte count against the expected size. Each
 * chunk is offered to the listeners, any of which can stop the copy, and all of them hear the
 * final result through onFinished. Results reach the caller through one-element boolean arrays.
 */
package app.download;

import app.install.ProxySettings;
import app.jvm.Logger;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import platform.installer.update.BackgroundTask;
import platform.installer.update.FileCopyListener;
import platform.installer.update.FileUtil;
import platform.installer.update.NoOpMonitor;

public final class DownloadExecutor {
    private final DownloadTask task;

    /**
     * Copy-on-write array: add and remove build a new array and then assign the field, so loops
     * over a local copy see a fixed set; null means no listeners.
     */
    private DownloadListener[] listeners;

    public DownloadExecutor(DownloadTask task) {
        this.task = task;
    }

    /**
     * Download a file to local disk.
     *
     * @param needTotalSize   whether the monitor's total size is set from the content length of the connection.
     * @param forMonitor      whether the download progress is reported to the monitor.
     * @param monitor         the monitor that used to monitor the status of the downloading.
     * @param flagArray       the flag result array store whether the file successfully downloaded.
     * @param loadedArray     the loaded result array store whether the download was skipped because the file is already present.
     */
    public void execute(boolean needTotalSize, boolean forMonitor, BackgroundTask monitor, boolean[] flagArray, boolean[] loadedArray)  {
        // A null monitor is replaced, so the rest of the method never has to test for null.
        if (monitor == null) monitor = new NoOpMonitor();

        boolean succeeded = false;
        boolean loaded = false;

        try {
            File file = task.getFile();
            File parentDir = file.getParentFile();
            // If the file has no parent directory, getParentFile returns null; the resulting
            // exception is caught below and the download ends as a failure.
            if (!parentDir.exists()) {
                // Cleanup events raised while creating directories reach the listeners' onCleanup
                // through TaskFileAdapter.
                FileCopyListener adapter = new TaskFileAdapter(this);
                FileUtil.createDirectories(parentDir, adapter);
            }

            // If any listener asks to skip, nothing is opened or written, and the download is
            // reported as already present.
            if (!anyShouldSkip(monitor)) {
                // Opening the stream truncates the file before any connection attempt, so a failed
                // connection leaves an empty file.
                OutputStream out = new FileOutputStream(task.getFile());
                try {
                    URL url = task.getUrl();
                    URLConnection connection = url.openConnection();
                    ProxySettings.applyAuthentication(connection);
                    // Caching is turned off on this connection and on every reconnection below.
                    connection.setUseCaches(false);
                    int totalSize = -1;
                    InputStream in = null;
                    // The counter advances on success as well, so the connect loop always makes
                    // maxRestartCount passes.
                    int maxRestartCount = 2;
                    int connectRestartCount = 0;
                    while( connectRestartCount < maxRestartCount )
                    {
                        try
                        {
                            in = connection.getInputStream();
                            if (needTotalSize) {
                                totalSize = connection.getContentLength();
                                monitor.setTotal(totalSize);
                            }
                        }
                        catch ( SocketException socketEx )
                        {
                            in = null;
                            // After a socket error, the old connection is dropped and a fresh one,
                            // set up the same way, is used on the next pass.
                            Logger.logMessage("Timeout? " + "Retry after 2 sec. (" + (connectRestartCount + 1) + ")" );
                            Thread.sleep( 2000 );
                            URL urlRecontect = task.getUrl();
                            URLConnection connectionRecontect = urlRecontect.openConnection();
                            ProxySettings.applyAuthentication(connectionRecontect);
                            connectionRecontect.setUseCaches(false);
                            connection = connectionRecontect;
                        }
                        connectRestartCount++;
                    }
                    // If every pass failed, one last attempt is made here, and its exception is
                    // not caught locally, so the outer catch ends the download as a failure.
                    if ( in == null )
                    {
                        in = connection.getInputStream();
                        if (needTotalSize) {
                            totalSize = connection.getContentLength();
                            monitor.setTotal(totalSize);
                        }
                    }
                    int downloaded;
                    try {
                        // Data is read in chunks of 100 KB (102400 bytes).
                        byte[] buffer = new byte[100 * 1024];
                        downloaded = 0;
                        int len = in.read(buffer);
                        // totalSize is read back from the monitor, so a total set before execute
                        // also bounds the loop when needTotalSize is false; -1 from
                        // getContentLength means the size is unknown.
                        totalSize = monitor.getTotal();
                        // Loop for resume
                        int maxResumeCount = 3;
                        // resumeCount advances whether or not an error occurred, so the loop
                        // always makes three passes and at most two resumes follow socket errors.
                        int resumeCount = 0;
                        while( resumeCount < maxResumeCount )
                        {
                            try
                            {
                                // The loop stops at end of stream, on reaching a known total, or
                                // when any listener's onData returns false; a total below zero
                                // means the data is read until the stream ends.
                                while ((len > -1) && (totalSize < 0 || downloaded < totalSize) && allAllowData(monitor, len)) {
                                    out.write(buffer, 0, len);
                                    downloaded += len;
                                    // With DownloadJob, forMonitor is false, and the
                                    // ProgressReporter listener advances progress through
                                    // addProgress instead.
                                    if (forMonitor) {
                                        monitor.setProgress(downloaded);
                                    }
                                    len = in.read(buffer);
                                    // Lets other threads run between chunks.
                                    Thread.yield();
                                }
                            }
                            catch ( SocketException socketEx )
                            {
                                Logger.logWarningException( socketEx );
                                // Only the first two errors lead to a resume; after a third socket
                                // error the loop ends and the size check below decides the result.
                                if ( resumeCount + 1 < maxResumeCount  )  // try resume
                                {
                                    Logger.logMessage("Retry after 2 sec. (" + (resumeCount + 1) + ")");
                                    Thread.sleep( 2000 );
                                    
                                    Logger.logMessage("Retry: " + task.getUrl());

                                    URL urlRecontect = task.getUrl();
                                    URLConnection connectionRecontect = urlRecontect.openConnection();
                                    ProxySettings.applyAuthentication(connectionRecontect);
                                    connectionRecontect.setUseCaches(false);
                                    // Asks for the bytes from offset downloaded onward; for
                                    // example, after 300000 of 1000000 bytes the request is
                                    // "bytes=300000-".
                                    connectionRecontect.setRequestProperty("Range", "bytes=" + downloaded + "-");

                                    // Resume is accepted only if the reported remaining length
                                    // plus the bytes already written equals the expected total,
                                    // for example 300000 + 700000 == 1000000. A server that
                                    // ignores Range reports the full 1000000, giving 1300000, and
                                    // the download restarts from the beginning.
                                    boolean bResumeSupported = downloaded + connectionRecontect.getContentLength() == totalSize;
                                    
                                    Logger.logMessage("Resume: " +
                                            "(supports? " + bResumeSupported + ") " + task.getUrl() +
                                            "\n\t" + "downloaded:   " + downloaded +
                                            "\n\t" + "remain:       " + connectionRecontect.getContentLength() +
                                            "\n\t" + "total length: " + (downloaded + connectionRecontect.getContentLength()) + " == " + totalSize);

                                    if ( !bResumeSupported )
                                    {
                                        Logger.logMessage("Resume is not supported. Re-download again.");

                                        // Restart download from begin
                                        connectionRecontect = task.getUrl().openConnection();
                                        ProxySettings.applyAuthentication(connectionRecontect);
                                        connectionRecontect.setUseCaches(false);
                                        // A restart resets the byte count and the progress, then
                                        // reopens the output, which truncates what was written.
                                        downloaded = 0;
                                        monitor.setProgress(downloaded);
                                        out.close();
                                        out = new FileOutputStream(task.getFile());
                                    }
                                    in = connectionRecontect.getInputStream();
                                    // The first chunk of the new stream is read here, so the inner
                                    // loop restarts with a valid len.
                                    len = in.read(buffer);
                                }
                            }
                            resumeCount++;
                        }
                        // With a known total, the count must reach it, for example 1000000 >=
                        // 1000000. With an unknown total (-1), downloaded >= -1 always holds, so
                        // the stream must also have ended with len == -1.
                        if (downloaded >= totalSize && (totalSize >= 0 || len == -1)) {
                            succeeded = true;
                        } else {
                            Logger.logError("Download Failed... the downloaded file size does not match with expected file size; downloaded: " + downloaded + ", expected: " + totalSize);
                            Logger.logError("URL: " + task.getUrl());
                        }
                    } finally {
                        // The input stream is closed even when the size check or a resume throws.
                        in.close();
                    }
                    // Repeats the size test outside the inner try; with an unknown total it adds
                    // nothing.
                    succeeded = succeeded && downloaded >= totalSize;
                } catch (Exception e) {
                    Logger.logError("Download Failed... : " + e);
                    Logger.logErrorException(e);
                }
                // Reached after success or failure alike, because the catch above absorbs any
                // exception from the transfer.
                out.close();
            } else {
                // no need to download, the file is already present from a previous download
                succeeded = false;
                // A skipped download reports succeeded false and loaded true; BatchDownloader
                // treats loaded as done.
                loaded = true;
            }
        } catch (Exception e) {
            Logger.logError("Download Failed.. : " + e);
            Logger.logErrorException(e);
        }
        // Listeners hear the outcome before the caller's arrays are filled, including after a skip
        // or a failure.
        notifyFinished(monitor, succeeded);
        // Only index 0 of each array is written, and a null array is ignored.
        if (flagArray != null) flagArray[0] = succeeded;
        if (loadedArray != null) loadedArray[0] = loaded;
    }

    protected final boolean anyShouldSkip(BackgroundTask monitor) {
        boolean flag = false;
        DownloadListener[] listeners = this.listeners;
        int len = listeners == null? 0 : listeners.length;
        for (int i = 0; i < len; i++) {
            // The listener call comes first in the expression, so every listener runs its
            // shouldSkip even after another has returned true.
            flag = listeners[i].shouldSkip(monitor) || flag;
        }
        return flag;
    }

    protected final boolean allAllowData(BackgroundTask monitor, int len) {
        boolean flag = true;
        DownloadListener[] listeners = this.listeners;
        int nListeners = listeners == null? 0 : listeners.length;
        for (int i = 0; i < nListeners; i++) {
            // onData is evaluated before && flag, so every listener sees every chunk; the chunk is
            // accepted only if all of them return true.
            flag = listeners[i].onData(monitor, len) && flag;
        }
        return flag;
    }

    protected final void notifyFinished(BackgroundTask monitor, boolean succeeded) {
        DownloadListener[] listeners = this.listeners;
        int nListeners = listeners == null? 0 : listeners.length;
        for (int i = 0; i < nListeners; i++) {
            listeners[i].onFinished(monitor, succeeded);
        }
    }

    /**
     * Called through TaskFileAdapter while parent directories are being created.
     */
    protected final void notifyCleanup(File targetFile) {
        DownloadListener[] listeners = this.listeners;
        int nListeners = listeners == null? 0 : listeners.length;
        for (int i = 0; i < nListeners; i++) {
            listeners[i].onCleanup( targetFile );
        }
    }

    public final void addListener(DownloadListener listener) {
        // Null is ignored, but duplicates are not; each added copy receives every event.
        if (listener == null) return;
        DownloadListener[] listeners = this.listeners;
        if (listeners == null) {
            listeners = new DownloadListener[] { listener };
        } else {
            final int nListeners = listeners.length;
            DownloadListener[] dest = new DownloadListener[nListeners + 1];
            System.arraycopy(listeners, 0, dest, 0, nListeners);
            dest[nListeners] = listener;
            listeners = dest;
        }
        this.listeners = listeners;
    }

    public final void removeListener(DownloadListener listener) {
        if (listener == null) return;
        DownloadListener[] listeners = this.listeners;
        // Only the first occurrence is removed, matched by identity; an absent listener leaves the
        // array unchanged.
        int idx = indexOfListener(listener, listeners);
        if (idx != -1) {
            int nListeners = listeners.length;
            if (nListeners == 1) {
                // Removing the last listener returns the field to null, the no-listener state.
                listeners = null;
            } else {
                DownloadListener[] dest = new DownloadListener[nListeners - 1];
                // Copies the part before idx, then shifts the part after it left by one; removing
                // index 1 of 3 copies element 0, then element 2 into slot 1.
                if (idx > 0) System.arraycopy(listeners, 0, dest, 0, idx);
                if (idx < nListeners - 1) System.arraycopy(listeners, idx + 1, dest, idx, nListeners - idx - 1);
                listeners = dest;
            }
            this.listeners = listeners;
        }
    }

    /**
     * Find the index of <code>listener</code> in <code>listeners</code>
     * if any.
     *
     * @param listener  the listener being searched.
     * @param listeners a <code>DownloadListener[]</code> array to search on.
     * @return the index of <code>listener</code> in <code>listeners</code>,
     * or <code>-1</code> if not found.
     */
    private final int indexOfListener(DownloadListener listener, DownloadListener[] listeners) {
        if (listener != null && listeners != null) {
            final int len = listeners.length;
            for (int i = 0; i < len; i++) {
                // Compared by identity (==), not with equals.
                if (listeners[i] == listener) return i;
            }
        }
        return -1;
    }
}
