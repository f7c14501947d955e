/*
 * Shows the compact progress dialog for a counting task on the event thread. It then checks that,
 * by the time the call returns, the task has reached its total of 100 and no window is still
 * showing.
 */
package app.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ProgressDialogTest {
  @Test
  void compactDialogRunsTheNodeToTheEndAndCloses() throws Exception {
    CountingTask node = new CountingTask();
    node.setTotal(100);
    CompletableFuture<Void> shown = new CompletableFuture<Void>();
    SwingUtilities.invokeLater(() -> {
      ProgressDialog.showCompact(null, node);
      shown.complete(null);
    });
    // Waits at most 20 seconds for showCompact to return on the event thread.
    shown.get(20, TimeUnit.SECONDS);
    assertEquals(100, node.getValue());
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) {
        assertFalse(w.isShowing());
      }
    });
  }
}
