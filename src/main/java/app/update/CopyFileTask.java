/*
 * Background task that copies one source file to its install target through FileUtil, reporting
 * progress with a CopyProgressListener. On success it may mark a new shell script as executable
 * and sets the row status to Updated in green. On failure it marks the owning CopyFilesTask as
 * unsuccessful, records the first failed row, and shows the failure in red.
 */
package app.update;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import app.ui.FileRow;
import app.jvm.Logger;
import app.jvm.SystemExec;
import platform.installer.update.BackgroundTask;
import platform.installer.update.FileUtil;

class CopyFileTask extends BackgroundTask {


    public CopyFileTask(CopyFilesTask owner, File source, File target, FileRow item)
    {
      super();
      this.owner = owner;
      this.source = source;
      this.destination = target;
      this.item = item;
      setMessage("Copying...");
      // Progress runs from 0 to 100, matching the percentage that CopyProgressListener reports.
      setTotal(100);
      setMinimum(0);
      setProgress(0);
    }

    protected void execute()
    {
      File sourceFile = source;
      File targetFile = destination;
      FileRow row = item;
  
      // Decided before copying, since the target exists afterwards. Only a file that is new on a
      // non-Windows system, sits in a directory whose path ends with scripts, and has a name
      // ending in .sh qualifies; e.g. a new run.sh under scripts qualifies, while a file that
      // already existed is not given to chmod.
      boolean setExecutable = !SystemExec.isWindows() && !targetFile.exists() 
          && null != targetFile.getParent() && targetFile.getParent().endsWith("scripts") 
          && targetFile.getName().endsWith(".sh");   

      boolean copied = false;
      try
      {
        InputStream input = new FileInputStream(sourceFile);
        try
        {
          CopyProgressListener listener = new CopyProgressListener(this, sourceFile);
          FileUtil.copyStream(input, targetFile, listener, sourceFile);
          // Success comes from the listener's flag, which its callbacks set and clear, not from
          // copyStream returning normally.
          copied = listener.copied;
        }
        finally
        {
          // The stream is closed even when copyStream throws.
          input.close();
        }
      }
      catch(Exception e)
      {
        // Any exception, including a missing source file, leaves copied false and leads to the
        // failure branch below.
        Logger.logWarning("Copy file failed... " + sourceFile + ", " + targetFile + ", " + e);
      }

      if(copied)
      {
        if (setExecutable && targetFile.exists()) 
        {
          try {
            String[] commands = new String[] {"chmod", "u+x", targetFile.getAbsolutePath()};
            // The chmod process is started without waiting for it to finish; only a failure to
            // start it is logged.
            Runtime.getRuntime().exec(commands);
          }
          catch (Exception ex) 
          {
            Logger.logWarningException(ex);
          } 
        }

        row.getStatusLabel().setText("Updated");
        row.getStatusLabel().setForeground(new Color(26, 157, 0));
      }
      else
      {
        owner.succeeded = false;
        // Only the first failure is stored, so that row's status can be reset when the batch ends.
        if(owner.failedItem == null)
        {
          owner.failedItem = row;
        }
        row.getStatusLabel().setText("Failed to copy file");
        row.getStatusLabel().setForeground(Color.red);
      }
    }

    protected boolean isCancellable()
    {
      return false;
    }

    /**
     * Sets the flag polled by the listener, then blocks on this object's monitor until another
     * thread notifies it. If the wait throws, it logs the exception and returns false.
     */
    protected boolean cancel()
    {
      cancelled = true;
      synchronized(this)
      {
        try
        {
          this.wait();
          return true;
        }
        catch(Exception e)
        {
          Logger.logInfo("Cancel Copying File Action Failed: " + e);
        }
      }
      return false;
    }

    protected boolean isCancelled()
    {
      return cancelled;
    }

    /**
     * Read directly by CopyProgressListener, which reports it through canProceed and isCancelled.
     */
    boolean cancelled = false;
    private File source;
    private File destination;
    private FileRow item;

	final CopyFilesTask owner;

}
