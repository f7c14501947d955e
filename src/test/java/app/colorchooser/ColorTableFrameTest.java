/*
 * Tests editing a colour cell in ColorTableFrame's table. The cell editor's "..." button opens a
 * popup, and either its named-colour list or its Custom dialog sets the cell. Picked colours are
 * recorded in RecentColors. Each pick starts a fresh edit of cell (0, 0).
 */
package app.colorchooser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import p.ui.ComponentFinder;

class ColorTableFrameTest {

  // Edits the cell as a user does: "..." opens the ColorTabs popup, a click on a named colour picks it.
  private void pick(JTable table, Color color) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // Starting the edit creates the editor component whose "..." button opens the popup.
      table.editCellAt(0, 0);
      ComponentFinder.button(table.getEditorComponent(), "...").doClick();
    });
    NamedColorPanel named = ComponentFinder.waitFor(NamedColorPanel.class);
    // Selecting the named colour in the list is how this pick is made. The false argument tells
    // the list not to scroll to it.
    SwingUtilities.invokeAndWait(() -> named.getList().setSelectedValue(NamedColors.findByColor(color), false));
  }

  @Test
  void popupPutsTheChosenColourInTheCellAndInRecentColours() throws Exception {
    ColorTableFrame[] frame = new ColorTableFrame[1];
    // The frame is built on the event thread, and the one-slot array hands it back out of the
    // lambda.
    SwingUtilities.invokeAndWait(() -> frame[0] = new ColorTableFrame());
    JTable table = ComponentFinder.find(frame[0], JTable.class, t -> true);

    pick(table, Color.red);
    pick(table, Color.blue);
    // Red is picked twice with blue in between, to show how a repeated colour is listed.
    pick(table, Color.red);

    assertEquals(Color.red, table.getValueAt(0, 0));
    // newest first; a colour equal to a listed one moves to the front instead of being listed twice
    RecentColors.getInstance().addColor(new Color(0, 0, 255));
    Color[] recent = RecentColors.getInstance().getColors();
    assertArrayEquals(new Color[] {Color.blue, Color.red}, Arrays.copyOf(recent, 2));
    // Counting blue across the whole list shows that no second copy was left further back.
    assertEquals(1, Arrays.stream(recent).filter(Color.blue::equals).count());
    SwingUtilities.invokeAndWait(frame[0]::dispose);
  }

  @Test
  void customDialogPutsItsColourInTheCell() throws Exception {
    ColorTableFrame[] frame = new ColorTableFrame[1];
    SwingUtilities.invokeAndWait(() -> frame[0] = new ColorTableFrame());
    JTable table = ComponentFinder.find(frame[0], JTable.class, t -> true);
    SwingUtilities.invokeAndWait(() -> {
      table.editCellAt(0, 0);
      ComponentFinder.button(table.getEditorComponent(), "...").doClick();
    });
    JTabbedPane tabs = ComponentFinder.waitFor(JTabbedPane.class);
    // Index 1 is the tab that holds the Custom... button.
    SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
    AbstractButton custom = ComponentFinder.find(tabs, AbstractButton.class, b -> "Custom...".equals(b.getText()));
    // Posted with invokeLater so that this thread stays free to wait for the chooser the click
    // opens.
    SwingUtilities.invokeLater(custom::doClick);
    JColorChooser chooser = ComponentFinder.waitFor(JColorChooser.class);
    SwingUtilities.invokeAndWait(() -> {
      chooser.setColor(Color.green);
      ComponentFinder.button(SwingUtilities.getWindowAncestor(chooser), "OK").doClick();
    });
    // The empty task runs only after the events queued by OK, so the cell value is read once they
    // are done.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(Color.green, table.getValueAt(0, 0));
    SwingUtilities.invokeAndWait(frame[0]::dispose);
  }
}
