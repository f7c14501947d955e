/*
 * Checks that the search panel debounces typing, calling the search once with the final text after
 * a pause, and that its clear button searches with empty text. Also checks that the hint field
 * restores its hint when focus leaves an empty field, while its value stays empty.
 */
package p.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import p.ui.ComponentFinder;

class SearchPanelTest {

  @Test
  void typingCallsTheSearchOnceAfterAPauseAndClearSearchesForNothing() throws Exception {
    BlockingQueue<String> searches = new LinkedBlockingQueue<>();
    SearchPanel panel = new SearchPanel(searches::add);
    SwingUtilities.invokeAndWait(() -> {
      panel.searchField.setText("a");
      panel.searchField.setText("ab");
    });
    // Two quick edits must give one call, with "ab", within five seconds, and no second call
    // within the next 500 ms.
    assertEquals("ab", searches.poll(5, TimeUnit.SECONDS));
    assertNull(searches.poll(500, TimeUnit.MILLISECONDS));

    // The predicate accepts any button, so the first button found in the panel is clicked.
    SwingUtilities.invokeAndWait(() -> ComponentFinder.find(panel, JButton.class, b -> true).doClick());
    assertEquals("", searches.poll(5, TimeUnit.SECONDS));
  }

  @Test
  void hintComesBackWhenTheFieldIsLeftEmpty() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      HintTextField field = new HintTextField("a hint");
      for (FocusListener l : field.getFocusListeners()) {
        // Only the hint listener is driven; any other focus listener on the field is left alone.
        if (l instanceof HintFocusListener) {
          l.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
          assertEquals("", field.getText());
          l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
      }
      assertEquals("a hint", field.getText());
      // The field shows the hint, but getValue returns empty text rather than the hint.
      assertEquals("", field.getValue());
    });
  }
}
