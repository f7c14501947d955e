/*
 * Background task that takes the added, modified and removed file lists from the update dispatcher
 * and passes them to the install session. It then adds one row per file to the owning panel, with
 * type 1, 2 or 3 respectively; modified names show in blue, and removed ones in red with a Delete
 * status. After all rows are added it queues ConfirmTerminateRunnable on the event thread, which
 * leads on to installation.
 */
package app.update;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingUtilities;

import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.files.FileEntry;
import app.changes.UpdateChanges;
import app.changes.UpdateDispatcher;
import app.ui.FileRow;
import platform.installer.update.BackgroundTask;

class CheckScriptChangesTask extends BackgroundTask {


    /**
     * Creates new instance of CheckScriptChangesTask
     * @param updater UpdateDownloadPanel
     */
    CheckScriptChangesTask(UpdateDownloadPanel updater)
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

      UpdateChanges changes = UpdateDispatcher.getInstance();

      installer.setExtraFiles(changes.getUnchangedFiles());
      installer.setDeletedFiles(changes.getUnchangedFiles());

      installer.setMainFiles(changes.getAddedFiles());
      installer.setExtraFiles(changes.getModifiedFiles());
      installer.setDeletedFiles(changes.getRemovedFiles());

      FileEntry[] added = changes.getAddedFiles();
      FileEntry[] modified = changes.getModifiedFiles();
      FileEntry[] deleted = changes.getRemovedFiles();

      // Progress total is one step per file across the three lists, a null list counting as zero;
      // e.g. 3 added, 5 modified and 2 removed files give 10 steps.
      setTotal((added == null? 0 : added.length) + (modified == null? 0 : modified.length) + (deleted == null? 0 : deleted.length));
      Collection collection = new ArrayList();

      // Each loop reads its length once and treats a null array as empty.
      for(int i = 0, n = added == null? 0 : added.length; i < n; i++)
      {
        FileRow row = owner.addFileRow(added[i], 1, true, collection);
        // Added and modified rows take the entry's location path as their source file; removed
        // rows below get no source file.
        row.setSourceFile(new File(added[i].getLocation().getPath()));
        addProgress(1);
      }
      for(int i = 0, n = modified == null? 0 : modified.length; i < n; i++)
      {
        FileRow row = owner.addFileRow(modified[i], 2, true, collection);
        row.getNameLabel().setForeground(Color.blue);
        row.setSourceFile(new File(modified[i].getLocation().getPath()));
        addProgress(1);
      }
      for(int i = 0, n = deleted == null? 0 : deleted.length; i < n; i++)
      {
        // Removed rows are marked in red and labelled Delete so they stand apart from the blue
        // modified rows.
        FileRow row = owner.addFileRow(deleted[i], 3, true, collection);
        row.getNameLabel().setForeground(Color.red);
        row.getStatusLabel().setText("Delete");
        addProgress(1);
      }
      setMessage("Checking finished");
      setDetail(null);
      setElapsed(getEndTime() - getStartTime());
      // The confirmation step runs on the event thread, because it shows dialogs and reads the
      // panel's rows.
      Runnable action = new ConfirmTerminateRunnable(this);
      SwingUtilities.invokeLater(action);
    }

    private boolean cancelled = false;

	final UpdateDownloadPanel owner;

}
