/*
 * Runnable that InstallTaskRunner queues on the event thread once all copy tasks have run, moving
 * the wizard past the install files page.
 */
package app.installer2;

class InstallCompletionNotifier implements Runnable {
  final InstallTaskRunner runner;

  InstallCompletionNotifier(InstallTaskRunner runner) {
    this.runner = runner;
  }

  public void run() {
    this.runner.page.getWizard().next(this.runner.page);
  }
}
