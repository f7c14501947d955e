/*
 * Runs every InstallTask in order on a worker thread, each through the page's progress panel, then
 * asks the wizard to advance on the event thread.
 */
package app.installer2;

import javax.swing.SwingUtilities;

import app.jvm.Logger;

class InstallTaskRunner implements Runnable {
  private InstallTask[] tasks;
  final InstallFilesPage page;

  public InstallTaskRunner(InstallFilesPage page, InstallTask[] taskArray) {
    this.page = page;

    this.tasks = taskArray;
  }

  public void run() {
    // The task array is never null here, because InstallFilesPage always passes a sized array,
    // even when it is empty.
    int taskCount = this.tasks.length;

    for (int i = 0; i < taskCount; i++) {
      InstallTask task = this.tasks[i];

      try {
        FileCopyTask copyTask = new FileCopyTask(this.page, task);
        this.page.progress.start(copyTask, true);
      } catch (Exception e) {
        Logger.logError("Copy File failed: " + task.getProduct());
        Logger.logErrorException(e);
      }
    }

    // Queued after the loop ends, so the page advances even when some tasks have failed.
    SwingUtilities.invokeLater(new InstallCompletionNotifier(this));
  }
}
