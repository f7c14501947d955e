/*
 * Runnable queued by IdeIntegrationPage that moves the wizard on from that page.
 */
package app.installer2;

class IdeIntegrationTask implements Runnable {
  final IdeIntegrationPage page;

  IdeIntegrationTask(IdeIntegrationPage page) {
    this.page = page;
  }

  public void run() {
    this.page.getWizard().next(this.page);
  }
}
