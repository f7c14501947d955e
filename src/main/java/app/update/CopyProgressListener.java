/*
 * Listener passed to FileUtil.copyStream for a single copy. It answers cancel queries from the
 * owning CopyFileTask's flag and turns step lengths into a percentage on that task. It also keeps
 * a copied flag that success sets and that errors or reverts clear. Copied and cleaned-up targets
 * are added to the mode's file index.
 */
package app.update;

import java.io.File;

import app.installer4.InstallManager;
import platform.installer.update.FileCopyListener;

class CopyProgressListener implements FileCopyListener {


    CopyProgressListener(CopyFileTask task, File sourceFile)
    {
      copied = false;
      this.task = task;
      // Stored as a double, so the division in onProgress is not integer division.
      totalLength = sourceFile.length();
    }

    public boolean canProceed(File sourceFile, File targetFile)
    {
      return !task.cancelled;
    }

    public void onCleanup(File targetFile)
    {
      try
      {
        InstallManager installer = InstallManager.getInstance();
        // Exceptions from indexing are swallowed, so they cannot change the copy result.
        installer.getMode().getFileIndex().add(targetFile);
      }
      catch(Exception e)
      {
      }
    }

    public void onCopied(File sourceFile, File targetFile, boolean connected)
    {

      // Set before indexing, so an indexing failure still counts as a successful copy.
      copied = true;
      try
      {
        InstallManager installer = InstallManager.getInstance();
        installer.getMode().getFileIndex().add(targetFile);
      }
      catch(Exception e)
      {
      }
    }

    public void onError(File sourceFile, File targetFile, Exception error)
    {
      copied = false;
    }

    public void onProgress(long stepLength)
    {
      // E.g. a step length of 512 against a 2048-byte source gives 0.25 times 100, so progress is
      // 25.
      task.setProgress((int)((stepLength/totalLength)*100));
    }

    public boolean isCancelled()
    {
      return task.cancelled;
    }

    public void onCopyReverted(File sourceFile, File targetFile)
    {
      copied = false;
    }

    boolean copied;
    private double totalLength;
    final CopyFileTask task;

}
