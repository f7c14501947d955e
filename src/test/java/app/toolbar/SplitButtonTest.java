/*
 * Checks that split and drop-down buttons fire action listeners from their main part and show the
 * supplied popup menu from their arrow part. Both buttons share one menu and one action counter.
 * Synthetic mouse events are dispatched on the event dispatch thread once the frame is shown.
 */
package app.toolbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SplitButtonTest {

  private static void mouse(Component c, int... ids) {
    for (int id : ids) {
      // Each id is dispatched in the given order as a left-button event at (2, 2), one click, not
      // a popup trigger.
      c.dispatchEvent(new MouseEvent(c, id, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
    }
  }

  @Test
  void mainPartFiresActionsAndArrowShowsTheMenu() throws Exception {
    JPopupMenu menu = new JPopupMenu();
    menu.add("Item");
    SplitButton split = new SplitButton(() -> menu);
    DropDownButton dropDown = new DropDownButton(() -> menu);
    AtomicInteger actions = new AtomicInteger();
    split.addActionListener(e -> actions.incrementAndGet());
    dropDown.addActionListener(e -> actions.incrementAndGet());
    JFrame frame = new JFrame();
    SwingUtilities.invokeAndWait(() -> {
      JPanel panel = new JPanel();
      panel.add(split);
      panel.add(dropDown);
      frame.add(panel);
      frame.pack();
      frame.setVisible(true);
      // Enter, press and release go to each main part in turn, so each button adds exactly one
      // action and the count reaches 2.
      mouse(split.mainButton, MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
      mouse(dropDown.mainButton, MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
      assertEquals(2, actions.get());
      mouse(split.arrowButton, MouseEvent.MOUSE_PRESSED);
      assertTrue(menu.isVisible());
      // The menu is hidden first so the next assertion proves that the drop-down arrow shows it
      // again.
      menu.setVisible(false);
      mouse(dropDown.arrowButton, MouseEvent.MOUSE_PRESSED);
      assertTrue(menu.isVisible());
      frame.dispose();
    });
  }
}
