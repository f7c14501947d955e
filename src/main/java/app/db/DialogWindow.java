/*
 * Swing dialog that keeps an integer mode and hands it to a lazily created ModeController each
 * time it is shown. Constructors that take a mode first build the window through the matching
 * JDialog constructor and then call setMode. show also decides whether the dialog is reported to
 * DialogListenerRegistry. A registered flag pairs each modal show with one notifyClosed from
 * whichever hide path runs first.
 */
package app.db;

import java.awt.GraphicsConfiguration;

import javax.swing.JDialog;

/**
 * JDialog that applies its mode through a ModeController when shown.
 * Modal dialogs are reported to DialogListenerRegistry when shown and again when hidden.
 */

public class DialogWindow extends JDialog implements ModeHost {
  public DialogWindow() {
    super();
  }

  /**
   * setMode runs after the super constructor, so its mode 4 check sees the owner already passed to
   * JDialog.
   */
  public DialogWindow(int mode) {
    this();
    setMode(mode);
  }

  public DialogWindow(java.awt.Dialog owner) {
    super(owner);
  }

  public DialogWindow(java.awt.Dialog owner, int mode) {
    this(owner);
    setMode(mode);
  }

  public DialogWindow(java.awt.Dialog owner, boolean modal) {
    super(owner, modal);
  }

  public DialogWindow(java.awt.Dialog owner, boolean modal, int mode) {
    this(owner, modal);
    setMode(mode);
  }

  public DialogWindow(java.awt.Dialog owner, String title) {
    super(owner, title);
  }

  public DialogWindow(java.awt.Dialog owner, String title, int mode) {
    this(owner, title);
    setMode(mode);
  }

  public DialogWindow(java.awt.Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public DialogWindow(java.awt.Dialog owner, String title, boolean modal, int mode) {
    this(owner, title, modal);
    setMode(mode);
  }

  public DialogWindow(java.awt.Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
  }

  public DialogWindow(java.awt.Dialog owner, String title, boolean modal, GraphicsConfiguration gc, int mode) {
    this(owner, title, modal, gc);
    setMode(mode);
  }

  public DialogWindow(java.awt.Frame owner) {
    super(owner);
  }

  public DialogWindow(java.awt.Frame owner, int mode) {
    this(owner);
    setMode(mode);
  }

  public DialogWindow(java.awt.Frame owner, boolean modal) {
    super(owner, modal);
  }

  public DialogWindow(java.awt.Frame owner, boolean modal, int mode) {
    this(owner, modal);
    setMode(mode);
  }

  public DialogWindow(java.awt.Frame owner, String title) {
    super(owner, title);
  }

  public DialogWindow(java.awt.Frame owner, String title, int mode) {
    this(owner, title);
    setMode(mode);
  }

  public DialogWindow(java.awt.Frame owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public DialogWindow(java.awt.Frame owner, String title, boolean modal, int mode) {
    this(owner, title, modal);
    setMode(mode);
  }

  public DialogWindow(java.awt.Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
  }

  public DialogWindow(java.awt.Frame owner, String title, boolean modal, GraphicsConfiguration gc, int mode) {
    this(owner, title, modal, gc);
    setMode(mode);
  }

  /**
   * Created on first use and kept for the window's lifetime, so every apply call goes through the
   * same controller.
   */
  private ModeController controller;
  private ModeController getController(){
    if (controller == null)  controller = new ModeController(this);
    return controller;
  }
  /**
   * Default mode applied by show when no mode was given to a constructor or setMode.
   */
  private int mode = 1;

  public void setMode(int mode) {
    // While the parent is already showing with a real width, mode 4 falls back to mode 2.
    if(getParent() != null && getParent().isShowing() && getParent().getWidth() > 1 && 4 == mode)
      mode = 2;
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }

  /**
   * Applies the given mode through the controller right away.
   * @param mode int
   */
  public void applyMode(int mode){
    // Does not change the stored mode, so the next show applies getMode() again and can undo this
    // call.
    getController().apply(mode);
  }

  public void show() {
    // The mode is applied before the window becomes visible.
    getController().apply(this.mode);
    // Only modal dialogs set the flag; a non-modal show reports notifyHidden and leaves the flag
    // unchanged, so no notifyClosed follows for it.
    if(isModal()){
      registered = true;
      DialogListenerRegistry.notifyShown(this);
    }
    else{
      DialogListenerRegistry.notifyHidden(this);
    }
    super.show();
  }

  public void hide(){
    // The flag is cleared before notifying, so a second hide without a new modal show reports
    // nothing.
    if(registered){
      registered = false;
      DialogListenerRegistry.notifyClosed(this);
    }
    super.hide();
  }

  /**
   * True from a modal show until the first hide or setVisible(false) after it.
   */
  boolean registered = false;
  public void setVisible(boolean visible){
    // The flag is cleared before delegating, so if the hide path also reaches hide() the dialog is
    // still reported closed only once.
    if(!visible){
      if(registered){
        registered = false;
        DialogListenerRegistry.notifyClosed(this);
      }
    }
    super.setVisible(visible);
  }



}
