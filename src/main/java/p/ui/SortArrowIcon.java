package p.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

// Bevelled sort arrow for table headers: UP = 0 (ascending), DOWN = 1 (descending).
public class SortArrowIcon implements Icon {
  public static final int UP = 0;
  public static final int DOWN = 1;
  private static final int SIZE = 8;
  private final int direction;
  private final Color lit;
  private final Color dark;
  private final Color fill = UIManager.getColor("controlShadow");

  public SortArrowIcon(int direction, boolean raised, boolean pressed) {
    this.direction = direction;
    Color highlight = UIManager.getColor("controlLtHighlight");
    Color shadow = UIManager.getColor("controlDkShadow");
    // a raised arrow is lit from the top left; a pressed one is sunk
    boolean up = raised != pressed;
    lit = up ? highlight : shadow;
    dark = up ? shadow : highlight;
  }
  public void paintIcon(Component c, Graphics g, int x, int y) {
    int m = x + SIZE / 2;
    int r = x + SIZE - 1;
    int b = y + SIZE - 1;
    g.setColor(fill);
    if (direction == UP) {
      g.fillPolygon(new int[] {m, x, r}, new int[] {y, b, b}, 3);
      g.setColor(lit);
      g.drawLine(m, y, x, b);
      g.setColor(dark);
      g.drawLine(m, y, r, b);
      g.drawLine(x, b, r, b);
    } else {
      g.fillPolygon(new int[] {x, r, m}, new int[] {y, y, b}, 3);
      g.setColor(lit);
      g.drawLine(x, y, r, y);
      g.drawLine(x, y, m, b);
      g.setColor(dark);
      g.drawLine(r, y, m, b);
    }
  }
  public int getIconWidth() {
    return SIZE;
  }
  public int getIconHeight() {
    return SIZE;
  }
}
