package app.db;

/**
 * A dialog with a title, modality, OK/Cancel buttons and a result (see StandardDialog).
 */
public interface DialogProperties {
  void setDialogTitle(String title);

  void setResult(int result);

  int getResult();
}
