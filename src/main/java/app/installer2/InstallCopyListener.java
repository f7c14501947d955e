package app.installer2;

import java.io.File;

import app.install.ProductState;
import platform.installer.update.BackgroundTask;
import platform.installer.update.FileCopyListener;

/**
 * Feeds per-file copy events into the background task's progress and into the product's
 * installed-file and failure records.
 */
public class InstallCopyListener implements FileCopyListener {
  final ProductState target;
  final BackgroundTask copyTask;

  public InstallCopyListener(BackgroundTask copyTask, ProductState target) {
    this.copyTask = copyTask;
    this.target = target;
  }

  public boolean canProceed(File src, File dst) {
    // Any destination named vpupdate.xml is refused. Every other file may proceed.
    if (dst.getName().equals("vpupdate.xml")) {
      return false;
    }

    return true;
  }

  public void onCopied(File src, File dst, boolean complete) {
    // Each copied, failed or cleaned-up file adds one progress step.
    copyTask.addProgress(1);
    target.recordInstalledFile(dst);
  }

  public void onError(File src, File dst, Exception exception) {
    copyTask.addProgress(1);
    target.addFailure(dst, exception);
  }

  public void onCleanup(File file) {
    copyTask.addProgress(1);
    target.recordInstalledFile(file);
  }

}
