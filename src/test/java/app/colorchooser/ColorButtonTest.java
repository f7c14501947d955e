/*
 * Checks that choosing a palette swatch from a ColorButton's popup sets the button's colour. The
 * choice fires exactly one colour property change and passes the colour to the button's
 * ColorSource. The popup is opened through the button's "..." control, and the swatch is then
 * clicked with synthetic mouse events on the event thread.
 */
package app.colorchooser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import p.ui.ComponentFinder;

class ColorButtonTest {

  @Test
  void aPaletteSwatchFromThePopupBecomesTheButtonColour() throws Exception {
    List<Color> added = new ArrayList<>();
    // A source with no colours of its own that records every colour it is given.
    ColorSource source = new ColorSource() {
      public Color[] getColors() { return new Color[0]; }
      public void addColor(Color c) { added.add(c); }
    };
    ColorButton button = new ColorButton(source);
    List<Object> fired = new ArrayList<>();
    // Records only new values of the colour property, so the list shows how many changes fired and
    // with which colour.
    button.addPropertyChangeListener(ColorButton.COLOR_PROPERTY, e -> fired.add(e.getNewValue()));
    JFrame frame = new JFrame();
    SwingUtilities.invokeAndWait(() -> {
      frame.add(button);
      frame.pack();
      frame.setVisible(true);
      ComponentFinder.button(button, "...").doClick();
    });
    Color orange = new Color(0xff8000);
    ColorTabs tabs = ComponentFinder.waitFor(ColorTabs.class);
    SwingUtilities.invokeAndWait(() -> {
      ComponentFinder.find(tabs, JTabbedPane.class, t -> true).setSelectedIndex(ColorTabs.CUSTOM_TAB);
      ColorChooserPanel palette = ComponentFinder.find(tabs, ColorChooserPanel.class, t -> true);
      ColorSwatch swatch = ComponentFinder.find(palette, ColorSwatch.class, s -> orange.equals(s.getColor()));
      // Sends a press followed by a release with button 1 at point (5, 5) in the swatch, the same
      // pair a real click produces.
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
        swatch.dispatchEvent(new MouseEvent(swatch, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
      }
    });
    assertEquals(List.of(orange), fired);
    // The chosen colour reaches the source exactly once.
    assertEquals(List.of(orange), added);
    // The tip label shows the red, green and blue parts of 0xff8000, which are 255, 128 and 0.
    assertEquals("(255, 128, 0)", ComponentFinder.find(button, ColorTipLabel.class, l -> true).getText());
    SwingUtilities.invokeAndWait(frame::dispose);
  }
}
