/*
 * Icon that draws a solid triangle of the given colour in a square of side size, pointing up or
 * down, with antialiasing switched on only while the triangle is filled.
 */
package p.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

public class TriangleIcon implements Icon {
  public static final int UP = 0;
  public static final int DOWN = 1;
  private static final Color DEFAULT_COLOR = Color.darkGray;
  private static final int DEFAULT_SIZE = 6;
  private Color color;
  /**
   * Width and height both report this value. The apex sits at size / 2 rounded down, so a size of
   * 7 puts it at x + 3.
   */
  private int size; // Height and width both equal to this size
  private int direction;
  
  public TriangleIcon(int direction) {
    configure(DEFAULT_COLOR, DEFAULT_SIZE, direction);
  }
  public TriangleIcon(Color color, int size, int direction) {
    configure(color, size, direction);
  }
  // Methods
  public void paintIcon(Component c, Graphics g, int x, int y) {
    // Any direction other than UP or DOWN paints nothing but still reports the full size.
    switch (direction) {
      case UP:
        paintUp(g, x, y);
        break;
      case DOWN:
        paintDown(g, x, y);
        break;
    }
  }
  public int getIconWidth() {
    return size;
  }
  public int getIconHeight() {
    return size;
  }
  // Internal
  private void configure(Color color, int size, int direction) {
    this.color =  color;
    this.size = size;
    this.direction = direction;
  }
  private void paintDown(Graphics g, int x, int y) {
    Graphics2D g2d = (Graphics2D)g;
    g2d.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    try{
        // For size 6 at (0,0), the points are (0,0), (6,0) and (3,6): a flat top with the apex
        // pointing down.
        int[] xpts = {x, x + size, x + size / 2};
        int[] ypts = {y, y, y + size};
        g.setColor(color);
        g.fillPolygon(xpts, ypts, xpts.length);
    }
    finally{
        // The hint is reset to the default rather than to whatever the Graphics had before.
        g2d.setRenderingHint(
            RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    }
  }
  private void paintUp(Graphics g, int x, int y) {
    Graphics2D g2d = (Graphics2D)g;
    g2d.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    try{
        int[] xpts = {x, x + size, x + size / 2};
        // For size 6 at (0,0), the points are (0,6), (6,6) and (3,0): a flat bottom with the apex
        // pointing up.
        int[] ypts = {y + size, y + size, y};
        g.setColor(color);
        g.fillPolygon(xpts, ypts, xpts.length);
    }
    finally{
        g2d.setRenderingHint(
            RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    }
  }
}
