/*
 * Runnable that CopyFailedPage queues on the event thread to move the wizard past the page.
 */
package app.installer2;

class CopyFailedTask implements Runnable {
  final CopyFailedPage page;

  CopyFailedTask(CopyFailedPage page) {
    this.page = page;
  }

  public void run() {
    this.page.getWizard().next(this.page);
  }
}
