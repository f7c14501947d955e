package app.db;

/**
 * A window that is placed on screen according to a placement mode
 * (1 = default, 2 = centred over its parent, 4 = centred on screen).
 */
public interface ModeHost {
  void setMode(int mode);

  int getMode();
}
