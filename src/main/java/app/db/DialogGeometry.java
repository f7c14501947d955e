package app.db;

import java.awt.Dimension;

/**
 * Size and position of a dialog.
 */
public interface DialogGeometry {
  void setDialogSize(Dimension d);

  Dimension getDialogSize();

  void packDialog();

  void moveTo(int x, int y);
}
