/*
 * Every setter records its value in a nullable field and forwards it once a StandardDialog is
 * attached, and setDialog replays the recorded values on attach. A null field leaves the dialog's
 * own default untouched. The ok, cancel and close handlers end in closeDialog, which dismisses the
 * dialog and then runs discard.
 */
package app.db;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Content panel of a StandardDialog. Settings made before the panel is put
 * into a dialog are kept and applied by setDialog.
 */
public class BaseDialog extends JPanel {
  private StandardDialog dialog;
  private String title;
  private Boolean modal;
  private Boolean resizable;
  private Dimension size;
  private AbstractButton defaultButton;
  private AbstractButton cancelButton;
  private int buttonOptions;

  public StandardDialog getDialog() {
    return dialog;
  }

  public void setDialog(StandardDialog dialog) {
    // A listener is added only when a different, non-null dialog is attached, so attaching the
    // same dialog again does not make activate run twice per opening.
    if (this.dialog != dialog && dialog != null)
      dialog.addWindowListener(new ActivateListener(this));
    this.dialog = dialog;
    // Detaching with null keeps the recorded settings, so the next dialog attached gets them.
    if (dialog == null) return;
    if (title != null) dialog.setDialogTitle(title);
    if (modal != null) dialog.setModalState(modal);
    if (resizable != null) dialog.setDialogResizable(resizable);
    if (size != null) dialog.setDialogSize(size);
    if (defaultButton != null) dialog.setOkButton(defaultButton);
    if (cancelButton != null) dialog.setCancelButton(cancelButton);
  }

  /** Called before the dialog is shown: packs it unless a size was given. */
  protected void prepare() {
    // An explicit size is kept, because packing would replace it with the preferred size.
    if (size == null) packDialog();
  }

  /** Called when showDialog returns. */
  protected void afterShow() {
  }

  /** Called once the dialog window is open. */
  public void activate() {
  }

  /** Called when the dialog has been closed. */
  protected void discard() {
  }

  protected boolean usesStandardButtons() {
    return false;
  }

  protected void onOk() {
    // onOk stores 0 and onCancel stores 2 as the dialog result before closing. With no dialog
    // attached, the status is dropped.
    setStatus(0);
    closeDialog();
  }

  protected void onCancel() {
    setStatus(2);
    closeDialog();
  }

  protected boolean canClose() {
    return true;
  }

  protected void onClose() {
    closeDialog();
  }

  public void closeDialog() {
    // discard runs even when no dialog is attached.
    if (dialog != null) dialog.dismiss();
    discard();
  }

  public void setStatus(int status) {
    if (dialog != null) dialog.setResult(status);
  }

  public void setDialogTitle(String title) {
    this.title = title;
    if (dialog != null) dialog.setDialogTitle(title);
  }

  public String getDialogTitle() {
    // Once a dialog is attached, its live title wins over the recorded one.
    return dialog != null ? dialog.getDialogTitle() : title;
  }

  public void setDialogModal(boolean modal) {
    this.modal = modal;
    if (dialog != null) dialog.setModalState(modal);
  }

  public void setResizable(boolean resizable) {
    this.resizable = resizable;
    if (dialog != null) dialog.setDialogResizable(resizable);
  }

  public void setDialogSize(Dimension size) {
    this.size = size;
    if (dialog != null) dialog.setDialogSize(size);
  }

  public void setDialogSize(int width, int height) {
    setDialogSize(new Dimension(width, height));
  }

  public Dimension getDialogSize() {
    // The size falls back in order: the dialog's size, then the recorded size, then the panel's
    // preferred size. For example, with no dialog and setDialogSize(400, 300), the result is
    // 400x300.
    return dialog != null ? dialog.getDialogSize() : size != null ? size : getPreferredSize();
  }

  public void packDialog() {
    if (dialog != null) dialog.packDialog();
  }

  public void setDefaultButton(AbstractButton button) {
    defaultButton = button;
    if (dialog != null) dialog.setOkButton(button);
  }

  public AbstractButton getDefaultButton() {
    return defaultButton;
  }

  public void setCancelButton(AbstractButton button) {
    cancelButton = button;
    if (dialog != null) dialog.setCancelButton(button);
  }

  public void setButtonOptions(int options) {
    buttonOptions = options;
  }


  /** Empty space around the content. */
  public void setMargin(int margin) {
    // This replaces any border the panel already has.
    setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));
  }

  /** Gap between the parts of a BorderLayout content. */
  public void setSpacing(int spacing) {
    LayoutManager layout = getLayout();
    // The gap applies only when the layout is a BorderLayout. For example, setSpacing(8) sets both
    // gaps to 8, and any other layout is left unchanged.
    if (layout instanceof BorderLayout) {
      ((BorderLayout) layout).setHgap(spacing);
      ((BorderLayout) layout).setVgap(spacing);
    }
  }
}
