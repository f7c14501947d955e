/*
 * Tests TransparencyPanel's percentage. Typing in its field and committing sets the value and
 * fires the transparency property once. The Transparent button sets 100, shows it in the field and
 * disables itself. setIndeterminate shows a question mark.
 */
package app.colorchooser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import p.ui.ComponentFinder;

class TransparencyPanelTest {

  @Test
  void fieldAndButtonsSetThePercentageAndTellListeners() {
    TransparencyPanel panel = new TransparencyPanel();
    AtomicInteger fired = new AtomicInteger();
    panel.addPropertyChangeListener(TransparencyPanel.TRANSPARENCY_PROPERTY, e -> fired.incrementAndGet());
    JTextField field = ComponentFinder.find(panel, JTextField.class, f -> true);
    AbstractButton transparent = ComponentFinder.find(panel, AbstractButton.class, b -> "Transparent".equals(b.getToolTipText()));

    field.setText("35");
    // postActionEvent fires the field's action as Enter would, committing the typed 35.
    field.postActionEvent();
    assertEquals(35, panel.getValue());
    // One commit gives exactly one property change.
    assertEquals(1, fired.get());
    transparent.doClick();
    assertEquals(100, panel.getValue());
    assertEquals("100", field.getText());
    assertFalse(transparent.isEnabled());
    panel.setIndeterminate();
    // In the indeterminate state the field shows a question mark instead of a number.
    assertEquals("?", field.getText());
  }
}
