package app.installer5;

/**
 * Shutdown hook which deactivates the items of its owner.
 */
class ShutdownTask implements Runnable {
  final InstallerComponent owner;

  ShutdownTask(InstallerComponent owner) {
    this.owner = owner;
  }

  /**
   * Deactivate all items of the owner.
   */
  public void run() {
    // Runs at JVM exit, including when finish was never called.
    owner.deactivateItems();
  }

}
