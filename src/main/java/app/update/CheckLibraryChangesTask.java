/*
 * Background task that compares the default product file list with the current installation;
 * ChangeFilterListener adds one panel row for each reported change. On success the task marks
 * itself finished and queues FinishCheckRunnable on the Swing event thread, which asks the panel
 * to process the collected rows. If there is no installation, or the sync reports failure, only
 * the canceled message is set.
 */
package app.update;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingUtilities;

import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.files.FileList;
import platform.installer.update.BackgroundTask;
import platform.installer.update.ProductUpdateXml;

class CheckLibraryChangesTask extends BackgroundTask {


    /**
     * Creates new instance of CheckLibraryChangesTask
     * @param updater UpdateDownloadPanel
     */
    CheckLibraryChangesTask(UpdateDownloadPanel updater)
    {
      super();
      owner = updater;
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
      setMessage("Checking changes...");

      InstallManager manager = InstallManager.getInstance();
      UpdateInstaller installer = manager.getInstallSession();

      FileList source = ProductUpdateXml.readDefaultFileList();
      FileList target = installer.getInstallation();

      // The total is the sum of both list sizes, a missing list counting as zero; e.g. 120 source
      // and 80 installed entries give 200 progress steps.
      setTotal((source == null? 0 : source.size()) + (target == null? 0 : target.size()));
      Collection inUse = new ArrayList();
      Collection existing = new ArrayList();
      Collection removed = new ArrayList();

      // With no installation the sync call is skipped entirely. The existing collection is shared
      // with the listener, which passes it along with each row it adds.
      boolean checked = target != null && ProductUpdateXml.synchronizeFiles(installer.getCustomServer(), source == null ? null : source.getFiles(), target.getFiles(), inUse, existing, removed, target.getPath(), false, new ChangeFilterListener(this, existing), true, true);

      if(checked)
      {
        setMessage("Checking finished");
        setDetail(null);
        // The elapsed time is the difference between the task's end and start times.
        setElapsed(getEndTime() - getStartTime());

        finish();
        // The panel work runs later on the event thread, because execute runs in the background.
        Runnable action = new FinishCheckRunnable(this);
        SwingUtilities.invokeLater(action);
      }
      else
      {
        setMessage("Checking canceled");
        setDetail(null);
      }
    }

    /**
     * Set by cancel and returned by isCancelled.
     */
    private boolean cancelled = false;

	final UpdateDownloadPanel owner;

}
