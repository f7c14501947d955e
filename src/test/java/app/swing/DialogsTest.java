/*
 * Shows a warning dialog over a visible frame on the event thread, then finds the option pane from
 * the test thread. It checks that the dialog is owned by the frame and closes it with OK.
 */
package app.swing;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import p.ui.ComponentFinder;

class DialogsTest {
  @Test
  void warningOverAFrameShowsAndClosesOnOk() throws Exception {
    JFrame frame = new JFrame("owner");
    CompletableFuture<Void> closed = new CompletableFuture<Void>();
    SwingUtilities.invokeLater(() -> {
      frame.setSize(200, 100);
      frame.setVisible(true);
      // showWarning returns only once the dialog is closed, so the completed future shows that the
      // OK click closed it.
      Dialogs.showWarning(frame, "Cannot cancel the process", "Title", JOptionPane.WARNING_MESSAGE);
      closed.complete(null);
    });
    JOptionPane pane = ComponentFinder.waitFor(JOptionPane.class);
    assertSame(frame, SwingUtilities.getWindowAncestor(pane).getOwner());
    SwingUtilities.invokeAndWait(() -> ComponentFinder.button(pane, "OK").doClick());
    // Waits up to 10 seconds for showWarning to return after the click.
    closed.get(10, TimeUnit.SECONDS);
    frame.dispose();
  }
}
