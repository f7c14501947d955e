package app.update;

import java.io.File;

import app.installer4.InstallManager;
import app.common.CopyListener;

class CopyProgressListener implements CopyListener {


    CopyProgressListener(CopyFileTask task, File sourceFile)
    {
      copied = false;
      this.task = task;
      totalLength = sourceFile.length();
    }

    public boolean shouldContinue(File sourceFile, File targetFile)
    {
      return !task.cancelled;
    }

    public void onFileCreated(File targetFile)
    {
      try
      {
        InstallManager installer = InstallManager.getInstance();
        installer.getMode().getFileRegistry().register(targetFile);
      }
      catch(Exception e)
      {
      }
    }

    public void onFileCopied(File sourceFile, File targetFile, boolean connected)
    {

      copied = true;
      try
      {
        InstallManager installer = InstallManager.getInstance();
        installer.getMode().getFileRegistry().register(targetFile);
      }
      catch(Exception e)
      {
      }
    }

    public void onCopyFailed(File sourceFile, File targetFile, Exception error)
    {
      copied = false;
    }

    public void onProgress(long stepLength)
    {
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
