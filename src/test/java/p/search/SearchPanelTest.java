package p.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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
    assertEquals("ab", searches.poll(5, TimeUnit.SECONDS));
    assertNull(searches.poll(500, TimeUnit.MILLISECONDS));

    SwingUtilities.invokeAndWait(() -> ComponentFinder.find(panel, JButton.class, b -> true).doClick());
    assertEquals("", searches.poll(5, TimeUnit.SECONDS));
  }
}
