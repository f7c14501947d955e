package platform.installer.update;

/**
 * A task without work of its own, used to follow and cancel a download.
 */
public class NoOpMonitor extends BackgroundTask {
  private boolean cancelled;

  protected void execute() {
  }

  protected boolean isCancellable() {
    return true;
  }

  protected boolean cancel() {
    cancelled = true;
    return true;
  }

  protected boolean isCancelled() {
    return cancelled;
  }
}
