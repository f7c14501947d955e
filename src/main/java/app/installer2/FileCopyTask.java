/*
 * Copies the files of one install task from the installation directory into the product's install
 * path as a background task with progress. The constructor adds up the source file sizes into the
 * progress total and picks an installing or updating message. execute copies the files in order
 * and stops early once cancelled. At the end it records on the product state whether the run
 * finished, then marks itself done. cancel sets the flag and waits on this object's monitor until
 * execute reports done, so a cancel returns only after copying has stopped.
 */
package app.installer2;

import java.io.File;

import app.files.FileEntry;
import app.install.ProductState;
import app.installer4.InstallManager;
import app.jvm.Logger;
import platform.installer.update.BackgroundTask;
import platform.installer.update.FileUtil;

class FileCopyTask extends BackgroundTask {
  private final InstallTask task;
  /**
   * Set by cancel from another thread; execute checks it before each file.
   */
  private boolean cancelled;
  /**
   * Becomes true only at the end of execute, under the lock; cancel waits for it.
   */
  private boolean done;
  final InstallFilesPage page;

  public FileCopyTask(InstallFilesPage page, InstallTask task) {
    super();

    this.page = page;
    this.task = task;
    this.cancelled = false;

    FileEntry[] fileArray = task.getFiles();
    int fileCount = (fileArray == null) ? 0 : fileArray.length;

    // With no files, total, counter and message are never set, and execute does nothing but mark
    // the task done.
    if (fileCount > 0) {
      int total = 0;
      File installationDir = InstallManager.getInstance().getInstallationDirectory();

      for (int i = 0; i < fileCount; i++) {
        File file = new File(installationDir, fileArray[i].getPath());
        // The total is the sum of the source file sizes, so the progress counts bytes and not
        // files.
        total += FileUtil.sizeOf(file);
      }

      // A product that is already installed locally is reported as an update, otherwise as a new
      // install.
      if (!task.getProduct().getState().isInstalledLocally()) {
        setMessage("Installing " + task.getProduct().getName());
      } else {
        setMessage("Updating " + task.getProduct().getName());
      }

      setTotal(total);
      setCounter(0);
      setProgress(0);
    }
  }

  @Override
  protected void execute() {
    FileEntry[] fileArray = task.getFiles();
    int fileCount = (fileArray == null) ? 0 : fileArray.length;

    if (fileCount > 0) {
      ProductState target = task.getProduct().getState();
      File installationDir = InstallManager.getInstance().getInstallationDirectory();
      // Target paths come from the product's install path plus each entry's target path, while
      // sources are resolved against the installation directory.
      String targetDir = target.getInstallPath();

      // Copy files
      InstallCopyListener listener = new InstallCopyListener(this, target);

      for (int i = 0; i < fileCount; i++) {
        if (cancelled) {
          synchronized (this) {
            notifyAll();
            // Setting the index to the file count ends the loop after this pass, so no more files
            // are copied once cancel is seen.
            i = fileCount;
          }
        } else {
          FileEntry fileEntry = fileArray[i];
          File sourceFile = new File(installationDir, fileEntry.getPath());
          File targetFile = new File(targetDir, fileEntry.getTargetPath());
          setDetail("\"" + sourceFile.getAbsolutePath() + "\" to " + "\"" + targetFile.getAbsoluteFile() + "\"");

          // Copy to installation directory.
          FileUtil.copyFile(sourceFile, targetFile, listener);
        }
      }
    }

    synchronized (this) {
      // The product counts as installed in this run only if copying was not cancelled. A run with
      // no files also counts as installed.
      task.getProduct().getState().setInstalledInRun(!cancelled);
      // done is set and waiters are woken under the same lock that cancel waits on, so a cancel
      // that is waiting always wakes.
      done = true;
      notifyAll();
    }
  }

  @Override
  protected boolean isCancellable() {
    return true;
  }

  @Override
  protected boolean cancel() {
    this.cancelled = true;

    synchronized (this) {
      try {
        // The loop guards against spurious wakeups and returns only after execute has set done.
        while (!done) {
          wait();
        }

        return true;
      } catch (Exception e) {
        Logger.logInfo("Cancel Copying File Action Failed: " + e);

        return false;
      }
    }
  }

  @Override
  protected boolean isCancelled() {
    return this.cancelled;
  }

}
