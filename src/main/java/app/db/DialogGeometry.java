package app.db;

/**
 * Size and position of a dialog.
 */
public interface DialogGeometry {
  void moveTo(int x, int y);
}
