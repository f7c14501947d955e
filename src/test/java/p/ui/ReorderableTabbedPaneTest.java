/*
 * Checks that each tab of a ReorderableTabbedPane carries a TabComponent whose label follows the
 * tab title, whose close button paints its border only while hovered, and whose click hands the
 * tab's index to the constructor's listener.
 */
package p.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class ReorderableTabbedPaneTest {

  @Test
  void tabsShowTheirTitleAndCloseThroughTheListener() {
    List<Integer> closed = new ArrayList<>();
    // The listener collects the indexes it receives, so the last assertion can see which tab asked
    // to close.
    ReorderableTabbedPane pane = new ReorderableTabbedPane(closed::add);
    pane.addTab("One", new JPanel());
    pane.addTab("Two", new JPanel());

    TabComponent tab = (TabComponent) pane.getTabComponentAt(1);
    assertEquals("Two", ComponentFinder.find(tab, JLabel.class, l -> true).getText());
    pane.setTitleAt(1, "Second");
    assertEquals("Second", ComponentFinder.find(tab, JLabel.class, l -> true).getText());

    JButton close = tab.closeButton;
    // Dispatching events straight to the button tests the hover behaviour without showing any
    // window.
    close.dispatchEvent(new MouseEvent(close, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
    assertTrue(close.isBorderPainted());
    close.dispatchEvent(new MouseEvent(close, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false));
    assertFalse(close.isBorderPainted());
    close.doClick();
    assertEquals(List.of(1), closed);
  }
}
