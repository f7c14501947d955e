package app.db;

import javax.swing.AbstractButton;

/**
 * Title, modality, buttons and result of a dialog.
 */
public interface DialogProperties {
  void setDialogTitle(String title);

  String getDialogTitle();

  void setModalState(boolean modal);

  boolean isModalState();

  void setOkButton(AbstractButton button);

  void setCancelButton(AbstractButton button);

  void setResult(int result);

  int getResult();
}
