package app.update;

import app.collapsible.UpdateWindow;

/**
 * Apply patch
 */
public class ApplyPatchAction extends ApplyUpdatesPage
{
  /**
   * Creates new instance of ApplyPatchAction
   * @param window Update window
   */
  public ApplyPatchAction(UpdateWindow window)
  {
    // The string is the page title handed to ApplyUpdatesPage.
    super(window, "Apply patch");
  }
}
