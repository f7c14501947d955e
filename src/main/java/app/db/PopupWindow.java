/*
 * Undecorated Swing window that stores an integer mode and applies it through a lazily created
 * ModeController each time show runs. Each constructor that takes a mode builds the window first
 * and then calls setMode, which stores the value unchanged.
 */
package app.db;

import javax.swing.JWindow;

/**
 * JWindow that applies its mode through a ModeController when shown.
 */
public class PopupWindow extends JWindow implements ModeHost  {

  private ModeController controller;
  /**
   * Starts at 0, not the 1 used by the frame and dialog classes, so a popup built without a mode
   * applies 0 when shown.
   */
  private int mode;

  public PopupWindow() {
    super();
  }

  public PopupWindow(int mode) {
    this();
    setMode(mode);
  }

  public PopupWindow(java.awt.Frame owner) {
    super(owner);
  }

  public PopupWindow(java.awt.Frame owner, int mode) {
    this(owner);
    setMode(mode);
  }

  public PopupWindow(java.awt.GraphicsConfiguration gc) {
    super(gc);
  }

  public PopupWindow(java.awt.GraphicsConfiguration gc, int mode) {
    this(gc);
    setMode(mode);
  }

  public PopupWindow(java.awt.Window owner) {
    super(owner);
  }

  public PopupWindow(java.awt.Window owner, int mode) {
    this(owner);
    setMode(mode);
  }

  public PopupWindow(java.awt.Window owner, java.awt.GraphicsConfiguration gc) {
    super(owner, gc);
  }

  public PopupWindow(java.awt.Window owner, java.awt.GraphicsConfiguration gc, int mode) {
    this(owner, gc);
    setMode(mode);
  }

  @Override
  public void show() {
    // The mode is applied before the window becomes visible.
    getController().apply(this.mode);
    super.show();
  }

  private ModeController getController() {
    // The controller is built once and then reused by every later show.
    if (controller == null)
      controller = new ModeController(this);
    return controller;
  }

  public void setMode(int mode)
  {
    this.mode = mode;
  }

  public int getMode()
  {
    return mode;
  }
}
