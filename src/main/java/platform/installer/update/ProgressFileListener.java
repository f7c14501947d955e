/*
 * Never vetoes a copy, and adds each copied or created file to the product state; errors are
 * recorded there as failures.
 */
package platform.installer.update;

import java.io.File;

import app.install.ProductState;

/**
 * Records the copied and extracted files in the product's state.
 */
public class ProgressFileListener implements FileCopyListener {
  private final ProductState state;

  public ProgressFileListener(ProductState state) {
    this.state = state;
  }

  public boolean canProceed(File source, File target) {
    return true;
  }

  public void onCopied(File source, File target, boolean succeeded) {
    // The target is recorded whether or not the copy succeeded.
    state.recordInstalledFile(target);
  }

  public void onError(File source, File target, Exception e) {
    state.addFailure(target, e);
  }

  public void onCleanup(File target) {
    state.recordInstalledFile(target);
  }
}
