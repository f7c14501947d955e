package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.ui.FileRow;

/**
 * Retry button handler for a row whose download failed.
 */
public class RetryActionListener implements ActionListener {
	/**
     * Creates new instance of RetryActionListener
     * @param queue FileTaskQueue
     * @param item FileRow
     */
    public RetryActionListener(FileTaskQueue queue, FileRow item)
    {
      this.queue = queue;
      this.item = item;
    }

    public void actionPerformed(ActionEvent event)
    {
      item.hideRetry();
      // The same row is processed again, because retryCurrent steps the index back first.
      queue.retryCurrent();
    }

    private FileRow item;

	final FileTaskQueue queue;

}
