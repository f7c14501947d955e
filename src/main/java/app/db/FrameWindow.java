/*
 * Swing frame that keeps an integer mode, default 1, and applies it through a lazily created
 * ModeController every time show runs. Unlike the dialog class, setMode stores any value as given.
 * display bypasses this class's show so the frame can be shown or hidden without applying the mode
 * again.
 */
package app.db;

import java.awt.GraphicsConfiguration;

import javax.swing.JFrame;

/**
 * JFrame that applies its mode through a ModeController when shown.
 */

public class FrameWindow extends JFrame implements ModeHost {
  public FrameWindow() {
    super();
  }

  public FrameWindow(int mode){
    this();
    setMode(mode);
  }

  public FrameWindow(GraphicsConfiguration gc) {
    super(gc);
  }

  public FrameWindow(GraphicsConfiguration gc, int mode) {
    this(gc);
    setMode(mode);
  }

  public FrameWindow(String title) {
    super(title);
  }

  public FrameWindow(String title, int mode) {
    this(title);
    setMode(mode);
  }

  public FrameWindow(String title, GraphicsConfiguration gc) {
    super(title, gc);
  }

  public FrameWindow(String title, GraphicsConfiguration gc, int mode) {
    this(title, gc);
    setMode(mode);
  }

  private ModeController controller;
  private ModeController getController(){
    // A single controller is created on first use and reused by every later show.
    if (controller == null)  controller = new ModeController(this);
    return controller;
  }

  @Override
   public void show() {
     // The mode is applied before the frame becomes visible.
     getController().apply(this.mode);
     super.show();
   }

  private int mode = 1;

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }

  /**
   * Changes visibility directly, without applying the mode.
   * @param visible boolean
   */
  public void display(boolean visible){
    // Calls JFrame's setVisible directly rather than this class's show.
    super.setVisible(visible);
  }
}
