/*
 * Queue of rows processed during installation. Kept rows that need copying start a CopyFileTask on
 * the panel's active progress, and rows that are not kept have their installed file deleted.
 * processItem always returns true, so FileTaskQueue moves to the next row as soon as it returns.
 * At the end, the preserved and deleted entries go to the install session, and the panel's model
 * advances only if no copy failed.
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
import app.ui.FileRow;
import app.jvm.Logger;

class CopyFilesTask extends FileTaskQueue {


    /**
     * Creates new instance of CopyFilesTask
     * @param items Items to be copied
     */
    public CopyFilesTask(UpdateDownloadPanel updater, FileRow[] items)
    {
      super(updater, items);
      this.owner = updater;
    }

    protected String getTitle()
    {
      return "Copying files...";
    }

    protected String getDoneTitle()
    {
      return "Copying files finished";
    }

    /**
     * Checks if unchecked files ("Delete locally" and "Ignore update" entries)
     * should be skipped
     * @return boolean true to skip unchecked entries, false otherwise
     */
    protected boolean skipUnchecked()
    {
      // Rows that are not kept must still be visited here, because they are the rows whose files
      // get deleted.
      return false;
    }

    protected boolean processItem(FileRow item, int index)
    {
      InstallManager manager = InstallManager.getInstance();
      // Every target path is the current installation directory joined with the entry name.
      String installDir = manager.getInstallSession().getCurrentInstallation().getPath();

      try
      {
        item.getStatusLabel().setForeground(Color.black);
        if(item.isKept())
        {
          if(item.needsCopy())
          {
            // Recorded before the copy starts, so an entry is listed as preserved even if its copy
            // later fails.
            pendingUpdates.add(item.getEntry());
            item.getStatusLabel().setText("Updating");
            File sourceFile = item.getTargetFile();
            File targetFile = new File(installDir, item.getEntry().getName());
            // The copy task reports failure back to this object through succeeded and failedItem.
            owner.activeProgress.start(new CopyFileTask(this, sourceFile, targetFile, item), true);
          }
        }
        else
        {
          // Rows that are not kept are collected for setLocalFiles in onFinished and removed from
          // the installation directory.
          deletedFiles.add(item.getEntry());
          new File(installDir, item.getEntry().getName()).delete();
          item.getStatusLabel().setText("Deleted");
        }
      }
      catch(Exception e)
      {
        // An exception is logged and the queue still moves on to the next row.
        Logger.logWarningException(e);
      }
      // The queue passes an index that was already incremented, so the first row reports progress
      // 1 and the last reports the item count.
      getTask().setProgress(index);
      return true;
    }

    protected void onFinished()
    {
	  // Guarded because the panel's progress reference may be null.
	  if (owner.activeProgress != null) 
      {
        owner.activeProgress.getComponent().setVisible(false);
      }
      UpdateInstaller updater = InstallManager.getInstance().getInstallSession();

      // The session's setters take arrays built from the collected entries.
      FileEntry[] array = new FileEntry[pendingUpdates.size()];
      pendingUpdates.toArray(array);
      updater.setPreservedFiles(array);

      array = new FileEntry[deletedFiles.size()];
      deletedFiles.toArray(array);
      updater.setLocalFiles(array);
      // If any copy failed, the panel stops the download and the first failed row's status is
      // reset, instead of advancing the model.
      if(succeeded)
      {
        Runnable action = new CopyFilesResumeRunnable(this);
        SwingUtilities.invokeLater(action);
      }
      else
      {
        owner.stopDownload(false);
        if(failedItem != null)
        {
          failedItem.resetStatus();
        }
      }
    }

    private Collection pendingUpdates = new ArrayList();
    private Collection deletedFiles = new ArrayList();
	/**
	 * Starts true; any failing CopyFileTask clears it, and onFinished reads it.
	 */
	boolean succeeded = true;
	FileRow failedItem = null;

	final UpdateDownloadPanel owner;

}
