/*
 * Drives the toolbar demo in a frame. It holds two reorderable groups, File and Edit. Button
 * clicks are logged through a Logger listener. Dragging the Edit grip to the left edge swaps the
 * groups. The right-click menu lists both groups plus lock and reset entries, and reset restores
 * the default order.
 */
package p.toolbar;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.jvm.Logger;
import p.ui.ComponentFinder;

class ToolbarDemoTest {

  private static String[] labels(ToolbarDemo demo) {
    // Maps each child of the demo to its label; every child is cast to ReorderablePanel.
    return java.util.Arrays.stream(demo.getComponents())
        .map(c -> ((app.toolbar.ReorderablePanel) c).getLabel()).toArray(String[]::new);
  }

  private static JPopupMenu rightClick(ToolbarDemo demo) throws Exception {
    // A right-button press flagged as a popup trigger; the menu is then waited for rather than
    // read at once.
    SwingUtilities.invokeAndWait(() -> demo.dispatchEvent(new MouseEvent(demo, MouseEvent.MOUSE_PRESSED,
        0, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
    return ComponentFinder.waitFor(JPopupMenu.class);
  }

  private static List<String> items(JPopupMenu menu) {
    List<String> texts = new ArrayList<>();
    for (MenuElement e : menu.getSubElements()) {
      texts.add(((javax.swing.JMenuItem) e).getText());
    }
    return texts;
  }

  @Test
  void groupsLogTheirActionsReorderByGripAndResetFromTheMenu() throws Exception {
    ToolbarDemo demo = new ToolbarDemo();
    JFrame frame = new JFrame("Test Toolbars");
    SwingUtilities.invokeAndWait(() -> {
      frame.getContentPane().add("North", demo);
      frame.setSize(500, 60); // wide enough to hold both groups on one row
      frame.setVisible(true);
    });
    assertArrayEquals(new String[] {"File", "Edit"}, labels(demo));

    List<String> log = new ArrayList<>();
    // The listener collects only messages, and it is cleared afterwards so that later logging does
    // not reach this list.
    Logger.setListener((msg, level) -> log.add(msg));
    for (String b : new String[] {"New", "Open", "Copy", "Paste"}) {
      SwingUtilities.invokeAndWait(() -> ComponentFinder.button(demo, b).doClick());
    }
    Logger.setListener(null);
    assertEquals(List.of("New File", "Open File", "Copy", "Paste"), log);

    // drag the Edit grip to the left edge
    Component grip = ((java.awt.Container) demo.getComponent(1)).getComponent(0);
    SwingUtilities.invokeAndWait(() -> grip.dispatchEvent(new MouseEvent(grip, MouseEvent.MOUSE_DRAGGED,
        0, MouseEvent.BUTTON1_DOWN_MASK, 2 - demo.getComponent(1).getX() - grip.getX(), 5, 1, false)));
    assertArrayEquals(new String[] {"Edit", "File"}, labels(demo));

    JPopupMenu menu = rightClick(demo);
    assertEquals(List.of("File", "Edit", "Lock Toolbars", "Reset Toolbars to Default"), items(menu));
    // Index 3 is "Reset Toolbars to Default", going by the menu order asserted just above.
    SwingUtilities.invokeAndWait(() -> ((javax.swing.JMenuItem) menu.getSubElements()[3]).doClick());
    assertArrayEquals(new String[] {"File", "Edit"}, labels(demo));
    SwingUtilities.invokeAndWait(frame::dispose);
  }
}
