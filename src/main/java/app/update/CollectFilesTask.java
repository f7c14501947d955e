/*
 * Background task that drives a FileTaskQueue. It registers itself as the queue's task, shows the
 * queue's title, sets the total to the item count (zero for a null array), and starts the queue.
 * The queue then moves item by item and reports progress and its final message through this task.
 */
package app.update;

import app.ui.FileRow;
import platform.installer.update.BackgroundTask;

class CollectFilesTask extends BackgroundTask {


    /**
     * Creates new instance of CollectFilesTask
     * @param updater The update panel
     */
    public CollectFilesTask(UpdateDownloadPanel updater, FileTaskQueue queue)
    {
      super();
      this.owner = updater;
      this.queue = queue;
      // Registering first lets the queue call setProgress and setMessage on this task while it
      // processes items.
      queue.setTask(this);
    }

    protected boolean cancel()
    {
      cancelled = true;
      return true;
    }

    protected boolean isCancellable()
    {
      return true;
    }

    protected boolean isCancelled()
    {
      return cancelled;
    }

    protected void execute()
    {
      setMessage(queue.getTitle());
      FileRow[] items = queue.getItems();
      setTotal(items == null? 0 : items.length);
      // Starts with the first item; items that complete asynchronously continue the queue after
      // execute has returned.
      queue.processNext();
    }

    private boolean cancelled = false;
    private FileTaskQueue queue;

	final UpdateDownloadPanel owner;

}
