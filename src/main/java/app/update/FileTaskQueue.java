/*
 * Sequential cursor over an array of rows, shared by the copy and download steps. processNext
 * takes the next row, skipping rows that are not kept when skipUnchecked says so, shows the
 * panel's active progress in that row, and calls processItem. A true result continues the loop,
 * while false leaves the queue waiting for finishItem or retryCurrent. onFinished is called when
 * the cursor passes the end.
 */
package app.update;

import javax.swing.JPanel;

import app.ui.FileRow;
import platform.installer.update.BackgroundTask;

abstract class FileTaskQueue {


    /**
     * Creates new instance of FileTaskQueue
     * @param updater The update panel
     * @param items Items to be processed
     */
    public FileTaskQueue(UpdateDownloadPanel updater, FileRow[] items)
    {
      owner = updater;
      index = 0;
      this.items = items;
    }

    public FileRow[] getItems()
    {
      return items;
    }

    public void setTask(BackgroundTask task)
    {
      this.task = task;
    }

    protected BackgroundTask getTask()
    {
      return task;
    }

    protected abstract String getTitle();
    protected abstract String getDoneTitle();
    protected abstract boolean processItem(FileRow item, int index);
    protected abstract boolean skipUnchecked();
    protected abstract void onFinished();

    public void processNext()
    {
      boolean hasMore = true;
      while(hasMore)
      {
        hasMore = false;
        // An empty array finishes at once, without setting the done message.
        if(index >= items.length)
        {
          onFinished();
          return;
        }
        // From here on, index is one past the current row; processItem receives that value, and
        // finishItem and retryCurrent rely on it.
        FileRow item = items[index++];
        if(skipUnchecked())
        {
          // E.g. with rows kept, not kept, kept and the first one done, the cursor passes over the
          // second row and processes the third with index 3.
          while(!item.isKept())
          {
            if(index >= items.length)
            {
              onFinished();
              return;
            }
            item = items[index++];
          }
        }
        JPanel panel = item.getEntryPanel();
        // Requires owner.activeProgress to be set before processing starts.
        panel.add(owner.activeProgress.getComponent());
        panel.setVisible(true);
        item.resetStatus();
        if(processItem(item, index))
        {
          // Hides the finished row's progress panel before moving on.
          items[index - 1].getEntryPanel().setVisible(false);
          if(index < items.length)
          {
            hasMore = true;
          }
          else
          {
            task.setMessage(getDoneTitle());
            onFinished();
          }
        }
      }
    }

    /**
     * Called when an asynchronous item completes; it calls processNext again instead of returning
     * to the earlier loop.
     */
    protected void finishItem()
    {
      items[index - 1].getEntryPanel().setVisible(false);
      if(index < items.length)
      {
        processNext();
      }
      else
      {
        task.setMessage(getDoneTitle());
        onFinished();
      }
    }

    /**
     * Steps the cursor back by one, so processNext takes the same row again.
     */
    final void retryCurrent()
    {
      index--;
      processNext();
    }

    final UpdateDownloadPanel owner;
    private final FileRow[] items;
    private BackgroundTask task;
    private int index;

}
