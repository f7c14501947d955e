/*
 * Tests the dialog that ColorButtonAction opens for a button. OK applies the chooser's colour to
 * the button's background. Reset brings the chooser back to the button's starting colour, and
 * Cancel leaves the button unchanged. clickShow posts the action with invokeLater and waits for
 * the dialog to appear before the action works it.
 */
package app.colorchooser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import p.ui.ComponentFinder;

class ColorChooserDialogTest {
  private final JButton show = new JButton("Show");

  // Clicks "Show" as the program's frame does, lets the action work the dialog, returns the button colour.
  private Color clickShow(Consumer<ColorChooserDialog> action) throws Exception {
    // Yellow is the starting colour that Reset and Cancel must lead back to.
    show.setBackground(Color.yellow);
    JFrame frame = new JFrame();
    SwingUtilities.invokeLater(() -> new ColorButtonAction(frame, show).actionPerformed(null));
    // Waits here off the event thread, since the dialog is shown by the task posted just above.
    ColorChooserDialog dialog = ComponentFinder.waitFor(ColorChooserDialog.class);
    SwingUtilities.invokeAndWait(() -> action.accept(dialog));
    Color[] result = new Color[1];
    // The background is read on the event thread after the dialog's buttons have acted.
    SwingUtilities.invokeAndWait(() -> result[0] = show.getBackground());
    frame.dispose();
    return result[0];
  }

  private static JColorChooser chooser(ColorChooserDialog d) {
    return ComponentFinder.find(d, JColorChooser.class, c -> true);
  }

  @Test
  void okSetsTheButtonToTheChosenColour() throws Exception {
    Color c = clickShow(d -> {
      chooser(d).setColor(Color.red);
      ComponentFinder.button(d, "OK").doClick();
    });
    assertEquals(Color.red, c);
  }

  @Test
  void resetReturnsToTheFirstColourAndCancelLeavesTheButton() throws Exception {
    Color c = clickShow(d -> {
      chooser(d).setColor(Color.blue);
      ComponentFinder.button(d, "Reset").doClick();
      // Reset restores the yellow the button had when the dialog opened, not the blue set just
      // before it.
      assertEquals(Color.yellow, chooser(d).getColor());
      chooser(d).setColor(Color.green);
      ComponentFinder.button(d, "Cancel").doClick();
    });
    // Cancel discards the green, so the button keeps yellow.
    assertEquals(Color.yellow, c);
  }
}
