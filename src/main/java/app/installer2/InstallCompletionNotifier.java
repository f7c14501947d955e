package app.installer2;

class InstallCompletionNotifier implements Runnable {
  final InstallTaskRunner runner;

  InstallCompletionNotifier(InstallTaskRunner runner) {
    this.runner = runner;
  }

  public void run() {
    this.runner.page.getController().showPage(this.runner.page);
  }
}
