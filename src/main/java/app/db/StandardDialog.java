/*
 * Dialog that hosts one BaseDialog panel in its content pane and binds Enter and Escape to OK and
 * cancel actions each time it is shown. showDialog calls the panel's prepare and installs the key
 * bindings. It then calls the beforeShow hook and shows the window through DialogWindow, which
 * applies the mode and reports modal display. Finally it calls afterShow and returns the stored
 * result. The title-bar close box is routed to WindowCloseListener instead of hiding the window.
 * The static findDialog and newDialog helpers delegate to a shared, replaceable DialogFactory.
 */
package app.db;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class StandardDialog extends DialogWindow implements DialogProperties, DialogGeometry {
  /**
   * Client property key that OkAction checks on the focused component; setting it to Boolean.TRUE
   * keeps Enter from triggering OK.
   */
  public final static Object IGNORE_ENTER_KEY = "ignoreEnterKey";
  /**
   * Created on the first getPresenter call and reused after that.
   */
  private DialogPresenter presenter;
  /**
   * Value returned by showDialog when nothing calls setResult while the dialog is open.
   */
  private int result = 2;
  private Dimension minSize, maxSize;
  private boolean okEnabled = true;
  private boolean cancelEnabled = true;
  private KeyStroke enterKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
  private KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

  /**
   * Each constructor calls initialize after the superclass constructor, so every instance gets the
   * same close handling.
   */
  public StandardDialog() {
    super();
    initialize();
  }
  public StandardDialog(int mode){
    super(mode);
    initialize();
  }
  public StandardDialog(Dialog owner) {
    super(owner);
    initialize();
  }
  public StandardDialog(Dialog owner, int mode){
    super(owner, mode);
    initialize();
  }
  public StandardDialog(Dialog owner, boolean modal) {
    super(owner, modal);
    initialize();
  }
  public StandardDialog(Dialog owner, boolean modal, int mode) {
    super(owner, modal, mode);
    initialize();
  }
  public StandardDialog(Dialog owner, String title) {
    super(owner, title);
    initialize();
  }
  public StandardDialog(Dialog owner, String title, int mode) {
    super(owner, title, mode);
    initialize();
  }
  public StandardDialog(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
    initialize();
  }
  public StandardDialog(Dialog owner, String title, boolean modal, int mode) {
    super(owner, title, modal, mode);
    initialize();
  }
  public StandardDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
    initialize();
  }
  public StandardDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc, int mode) {
    super(owner, title, modal, gc, mode);
    initialize();
  }
  public StandardDialog(Frame owner) {
    super(owner);
    initialize();
  }
  public StandardDialog(Frame owner, int mode){
    super(owner, mode);
    initialize();
  }
  public StandardDialog(Frame owner, boolean modal) {
    super(owner, modal);
    initialize();
  }
  public StandardDialog(Frame owner, boolean modal, int mode) {
    super(owner, modal, mode);
    initialize();
  }

  public StandardDialog(Frame owner, String title) {
    super(owner, title);
    initialize();
  }
  public StandardDialog(Frame owner, String title, int mode) {
    super(owner, title, mode);
    initialize();
  }
  public StandardDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    initialize();
  }
  public StandardDialog(Frame owner, String title, boolean modal, int mode) {
    super(owner, title, modal, mode);
    initialize();
  }
  public StandardDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
    initialize();
  }
  public StandardDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc, int mode) {
    super(owner, title, modal, gc, mode);
    initialize();
  }
  private void initialize() {
    // 默认点击X保留窗口
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    // A close-box request reaches WindowCloseListener, which decides through the content panel
    // whether to close.
    addWindowListener(new WindowCloseListener(this));
  }

  /**
   * Package-private because OkAction, CancelAction and WindowCloseListener read it directly; may
   * be null.
   */
  BaseDialog contentPanel;

  /**
   * Returns the content panel. It is unrelated to DialogWindow's private getController, which
   * returns the mode controller.
   */
  public BaseDialog getController() {
    return contentPanel;
  }

  /**
   * 设置对话框中间面板
   * @param controll BaseDialog
   */
  public void setContentPanel(BaseDialog controll){
    // A null argument only clears the field; a panel added earlier stays in the content pane.
    this.contentPanel = controll;
    if(controll != null) {
      if (controll.getDialog() != this) controll.setDialog(this);
      Container c = this.getContentPane();
      // The layout is replaced with BorderLayout so the panel fills the centre of the content
      // pane.
      c.setLayout(new BorderLayout());
      c.add(BorderLayout.CENTER, controll);
      controll.setDialog(this);
    }
  }

  public void setOkEnabled(boolean value) {
    okEnabled = value;
  }
  public boolean isOkEnabled() {
    return okEnabled;
  }
  public void setCancelEnabled(boolean value) {
    cancelEnabled = value;
  }
  public boolean isCancelEnabled() {
    return cancelEnabled;
  }
  /**
   * Package-private so the Enter and Escape actions can click these buttons; either may be null.
   */
  AbstractButton okButton;
  AbstractButton cancelButton;

  public void setOkButton(AbstractButton okObj) {
    this.okButton = okObj;
  }
  public AbstractButton getOkButton() {
    return okButton;
  }

  public void setCancelButton(AbstractButton cancelObj){
    this.cancelButton = cancelObj;
  }
  public AbstractButton getCancelButton() {
    return cancelButton;
  }

  /**
   * Hook called after the key bindings are installed and before the window appears.
   */
  protected void beforeShow() {}
  public int showDialog() {
    // Decides whether prepare and afterShow are called; the key bindings are installed either way.
    boolean hasChild = this.contentPanel != null;
    if (hasChild) this.contentPanel.prepare();
    {
      // The cast needs the content pane to be a JComponent, as the default one is.
      JComponent c = (JComponent)this.getContentPane();
      // WHEN_IN_FOCUSED_WINDOW makes Enter and Escape work whichever child holds focus.
      InputMap inputMap = c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "OKAction");
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "CancelAction");
      ActionMap actMap = c.getActionMap();
      // New action objects are bound on every call and replace the ones from any earlier show.
      actMap.put("OKAction", new OkAction(this));
      actMap.put("CancelAction", new CancelAction(this));
    }
    beforeShow();
    // Goes to DialogWindow.show, not this class's show, so there is no recursion. For a modal
    // dialog this call blocks until the dialog is hidden. afterShow and the returned result
    // therefore reflect what happened while it was open. A non-modal dialog returns at once with
    // the current result.
    super.show();
    if (hasChild) this.contentPanel.afterShow();
    return this.getResult();
  }
  public void show() {
    // Routes plain show calls through showDialog so they also get the panel calls and key
    // bindings.
    showDialog();
  }

  protected DialogPresenter getPresenter() {
    if (this.presenter == null)
      this.presenter = new DialogPresenter(this);
    return this.presenter;
  }

  public void setResult(int result) {
    this.result = result;
  }
  public int getResult() {
    return this.result;
  }

  public boolean dismiss() {
    // Hiding first sends DialogWindow's notifyClosed for a modal dialog before the window is
    // disposed.
    this.setVisible(false);
    this.dispose();
    return true;
  }

  public void setDialogTitle(String title) {
    this.setTitle(title);
  }
  public void setDialogSize(Dimension d) {
    this.setSize(d);
  }
  public Dimension getDialogSize() {
    return this.getSize();
  }
  public String getDialogTitle() {
    return this.getTitle();
  }
  public void setModalState(boolean modal) {
    this.setModal(modal);
  }
  public boolean isModalState() {
    return this.isModal();
  }

  public void setDialogSize(int width, int height) {
    this.setSize(width, height);
  }
  public void packDialog() {
    this.pack();
  }
  public int getDialogWidth() {
    return this.getWidth();
  }
  public int getDialogHeight() {
    return this.getHeight();
  }

  /**
   * Shared by all static helpers; setFactory ignores null, so this field is never null.
   */
  private static DialogFactory factory = new DialogFactory();
  public static void setFactory(DialogFactory factory){
    if(factory != null) StandardDialog.factory = factory;
  }
  /**
   * Creates a dialog for the given owner through the current factory.
   * @param owner Component
   * @param mode int
   * @return StandardDialog
   */
  public static StandardDialog findDialog(Component owner, int mode) {
    return factory.create(owner, mode);
  }
  public static StandardDialog newDialog(){
    return factory.create();
  }
  public static StandardDialog newDialog(int mode){
    return factory.create(mode);
  }
  /**
   * Creates a titled dialog for the given owner through the current factory.
   * @param owner Component
   * @param name String
   * @return StandardDialog
   */
  public static StandardDialog findDialog(Component owner, String name){
    return factory.create(owner, name);
  }
  public static StandardDialog findDialog(Component owner, boolean modal, int mode) {
    return factory.create(owner, modal, mode);
  }
  public static StandardDialog findDialog(Component owner, boolean modal) {
    return factory.create(owner, modal);
  }

  @Override
  public void moveTo(int x, int y) {
    this.setLocation(x, y);
  }
  public Point getDialogLocation(){
    return this.getLocation();
  }
  public void setDialogBounds(int x, int y, int width, int height){
    this.setBounds(x, y, width, height);
  }
  public void setDialogBounds(Rectangle r){
    this.setBounds(r);
  }
  public Rectangle getDialogBounds(){
    return this.getBounds();
  }
  public void setDialogLocation(Point p){
    this.setLocation(p);
  }
  public void setDialogResizable(boolean resizable){
    this.setResizable(resizable);
  }
  public boolean isDialogResizable(){
    return this.isResizable();
  }

}
