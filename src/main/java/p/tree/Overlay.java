package p.tree;

import java.awt.Point;

import javax.swing.JComponent;

/**
 * Transparent component without a layout manager that floats on top of a
 * layered pane; it never claims any point, so mouse events pass through it.
 */

class Overlay extends JComponent {
  public Overlay() {
    super();
    setOpaque(false);
    // With a null layout, children keep the bounds set on them, as the search field does at (0,
    // 0).
    setLayout(null);
  }

  public boolean contains(int x, int y) {
    return false;
  }

  public boolean contains(Point pt) {
    return false;
  }
}
