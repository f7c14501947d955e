package app.db;

/**
 * Holds the dialog whose default action the Enter key triggers.
 */
public class DialogPresenter {
  public final StandardDialog dialog;

  public DialogPresenter(StandardDialog dialog) {
    this.dialog = dialog;
  }
}
