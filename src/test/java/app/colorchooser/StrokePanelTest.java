/*
 * Checks that a StrokePanel returns the stroke, colour, transparency and weight it was given. It
 * also checks that the preview paints the stroke colour blended by transparency over the fill.
 * edgePixel paints the preview into a 150 by 200 image and reads a single pixel.
 */
package app.colorchooser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class StrokePanelTest {

  private static int edgePixel(StrokePanel panel) {
    // The preview is sized to match the image so that the painted stroke lands at the pixel read
    // below.
    panel.preview.setSize(150, 200);
    BufferedImage image = new BufferedImage(150, 200, BufferedImage.TYPE_INT_RGB);
    panel.paintPreview(image.getGraphics());
    // The pixel at (20, 100) is masked to its 24 RGB bits, which drops alpha, so it can be
    // compared with values like 0xff0000.
    return image.getRGB(20, 100) & 0xffffff;
  }

  @Test
  void valueRoundTripsAndThePreviewDrawsTheStrokeWithItsTransparency() {
    BasicStroke solid = new BasicStroke(1);
    // The fill provider always returns white, and white is what shows through at full
    // transparency.
    StrokePanel panel = new StrokePanel(r -> Color.white, new BasicStroke[] {solid, solid}, RecentColors.getInstance());

    float[] dashes = {9, 3};
    // Uses a 9-on, 3-off dash pattern that matches neither of the two solid styles, with
    // transparency 40 and weight 2.5.
    panel.setValue(new StrokeSettings(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dashes, 0),
        Color.blue, 40, 2.5f));
    StrokeSettings value = panel.getValue();
    assertArrayEquals(dashes, value.getStroke().getDashArray()); // an unknown dash pattern is added to the styles
    assertEquals(Color.blue, value.getColor());
    assertEquals(40, value.getTransparency());
    assertEquals(2.5f, value.getWeight());

    panel.setValue(new StrokeSettings(solid, Color.red, 0, 4));
    assertEquals(0xff0000, edgePixel(panel)); // 0 % is opaque
    panel.setValue(new StrokeSettings(solid, Color.red, 100, 4));
    assertEquals(0xffffff, edgePixel(panel)); // 100 % lets the fill show
  }
}
