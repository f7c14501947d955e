package p.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.Test;

class LookAndFeelSetupTest {

  @Test
  void installSetsMetalWithPlainFonts() {
    LookAndFeelSetup.install();
    assertTrue(UIManager.getLookAndFeel() instanceof MetalLookAndFeel);
    assertEquals(Font.PLAIN, UIManager.getFont("Button.font").getStyle());
    assertEquals(Font.PLAIN, UIManager.getFont("Label.font").getStyle());
  }
}
