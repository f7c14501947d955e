package app.db;

import java.awt.Window;

/**
 * Places a window by its mode: 2 centres it over its owner (on screen when
 * there is no visible owner), 4 centres it on screen, others leave it as is.
 */
public class ModeController {
  private final Window window;

  public ModeController(Window window) {
    this.window = window;
  }

  public void apply(int mode) {
    Window owner = window.getOwner();
    if (mode == 2 && owner != null && owner.isShowing())
      window.setLocationRelativeTo(owner);
    else if (mode == 2 || mode == 4)
      window.setLocationRelativeTo(null);
  }
}
