package p.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

// A class that wraps an icon and implements scaling.
public class ScaledIcon implements Icon {
  private Icon icon;
  private double width;
  private double height;
  private Image scaledImage;
  public ScaledIcon(Icon icon, double width, double height) {
    this.icon = icon;
    this.width = width;
    this.height = height;
    rescale();
  }
  // Re-cache the scaled image.
  private void rescale() {
    // Non-positive or NaN sizes, or the icon's own size, mean no scaling and direct painting.
    // Sizes below 1 are truncated and then raised to 1 below.
    if (!(width > 0 && height > 0) || (
          width == icon.getIconWidth() &&
          height == icon.getIconHeight()
        )) {  
      // Not scaling.
      // Don't cache an image.
      // Call the original icon directly instead.
      scaledImage = null;
    }
    else {
      // Scaling on at least one axis,
      // so cache an image for re-use.
      // Create the image.
      BufferedImage bufferedImage = new BufferedImage(
        icon.getIconWidth(),
        icon.getIconHeight(),
        BufferedImage.TYPE_INT_ARGB
      );
      // Paints with a null component, so the wrapped icon must not depend on one.
      icon.paintIcon(null, bufferedImage.getGraphics(), 0, 0);
      // Scale the image.
      int actualWidth = (int)width;
      int actualHeight = (int)height;
      if (actualWidth <= 0) {
        actualWidth = 1;
      }
      if (actualHeight <= 0) {
        actualHeight = 1;
      }
      Image newImage = bufferedImage.getScaledInstance(
        actualWidth,
        actualHeight,
        BufferedImage.SCALE_SMOOTH
      );
      // Save the scaled image.
      scaledImage = newImage;
    }
  }
  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (scaledImage != null) { // == in a scaling mode
      // Use the cached image.
      // Apply one scale factor to both axes.
      double originalWidth = icon.getIconWidth();
      double originalHeight = icon.getIconHeight();
      // The cached image is stretched to width by height but drawn at one uniform factor, centred.
      // A 32x16 icon in a 16x16 box draws at 16x8 with a y offset of 4.
      double scaleFactor = Math.min(width / originalWidth, height / originalHeight);
      double actualWidth = originalWidth * scaleFactor;
      double actualHeight = originalHeight * scaleFactor;
      // Offset the drawing by half the space left over on each axis.
      double offsetX = x + (width - actualWidth) / 2;
      double offsetY = y + (height - actualHeight) / 2;
      g.drawImage(
        scaledImage,
        (int)offsetX,
        (int)offsetY,
        (int)actualWidth,
        (int)actualHeight,
        c
      );
    }
    else {
      // Use the original icon directly.
      icon.paintIcon(c, g, x, y);
    }
  }
  /**
   * Returns the requested box size truncated, not the drawn size.
   */
  public int getIconWidth() {
    return (int)width;
  }
  public int getIconHeight() {
    return (int)height;
  }
  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
    rescale();
  }
  public Icon getIcon() {
    return icon;
  }
}
