/*
 * Callback for a single-file batch download started by DownloadTask. When the batch completes, it
 * compares the downloaded file's MD5 with the row entry's MD5. A match makes the file the row's
 * source and advances the queue; a mismatch, or a non-empty array passed to the callback, puts a
 * retry link on the row.
 */
package app.update;

import app.download.BatchCallback;
import app.progress.ProgressPanel;
import app.ui.FileRow;
import app.jvm.Logger;
import platform.installer.update.FileHasher;

class DownloadListener implements BatchCallback {


    /**
     * Creates new instance of DownloadListener
     * @param item FileRow
     * @param index item-s index
     * @param file Download item
     */
    public DownloadListener(app.update.DownloadTask task, FileRow item, int index, app.download.DownloadTask file)
    {
      this.task = task;
      this.item = item;
      this.index = index;
      this.file = file;
    }

    void setThread(DownloadThread thread)
    {
      this.thread = thread;
    }

    public ProgressPanel getTaskRunner()
    {
      // The progress panel comes from the panel that owns the download queue.
      return task.owner3.activeProgress;
    }

    public platform.installer.update.DownloadListener getProgressSink()
    {
      return null;
    }

    public void onBatchComplete(app.download.DownloadTask[] file)
    {
      app.download.DownloadTask download = null;
      FileRow row = item;
      download = this.file;
      row.resetStatus();
      boolean correctHash = true;
      // A non-empty array passed to the callback skips the hash check and goes straight to the
      // retry path.
      if(file != null && file.length > 0)
      {
        correctHash = false;
      }
      else
      {
        try
        {
          // If hashing throws, the exception is logged and correctHash stays true, so the file is
          // accepted.
          if(!row.getEntry().getMd5().equals(FileHasher.computeMd5(download.getFile())))
          {
            correctHash = false;
          }
        }
        catch(Exception e)
        {
          Logger.logWarningException(e);
        }
      }
      if(correctHash)
      {
        row.setSourceFile(download.getFile());
        task.getTask().setProgress(index);
        // finishItem hides the row's progress panel, then either starts the next row or finishes
        // the queue.
        task.finishItem();
      }
      else
      {
        // The retry listener steps the queue back by one, so this same row is downloaded again.
        row.downloadFrom(download.getUrl(), download.getFile(), new RetryActionListener(task, row));
      }
    }

    public void onCancelled()
    {
      // Relies on setThread having been called, which DownloadThread's constructor does.
      item.attachProgress(thread.getMonitor());
    }

    private FileRow item;
    private int index;
    private app.download.DownloadTask file;
    private DownloadThread thread;

	final app.update.DownloadTask task;

}
