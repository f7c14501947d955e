/*
 * Checks that Enter closes a StandardDialog with result 0 and Escape closes it with 2. The dialog
 * is shown from a posted event-thread task. Its result comes back through a future once showDialog
 * returns.
 */
package app.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import p.ui.ComponentFinder;

class StandardDialogTest {

  // Shows a modal dialog holding a BaseDialog, presses the key in it, returns showDialog's result.
  private int showAndPress(int keyCode) throws Exception {
    // The future carries showDialog's return value from the event thread to the test thread.
    CompletableFuture<Integer> result = new CompletableFuture<Integer>();
    SwingUtilities.invokeLater(() -> {
      StandardDialog dialog = StandardDialog.findDialog(null, true, 4);
      dialog.setContentPanel(new BaseDialog());
      result.complete(dialog.showDialog());
    });
    BaseDialog content = ComponentFinder.waitFor(BaseDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      JComponent pane = (JComponent) content.getDialog().getContentPane();
      // Dispatches the key press straight to the dialog's content pane, with no modifiers.
      pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
    });
    // The 10 second limit makes the test fail instead of hanging if the key does not close the
    // dialog.
    return result.get(10, TimeUnit.SECONDS);
  }

  @Test
  void enterClosesWithOk() throws Exception {
    assertEquals(0, showAndPress(KeyEvent.VK_ENTER));
  }

  @Test
  void escapeClosesWithCancel() throws Exception {
    assertEquals(2, showAndPress(KeyEvent.VK_ESCAPE));
  }
}
