/*
 * Toolbar item contract that adds copy and paste, which the edit toolbar's buttons invoke.
 */
package p.toolbar;

import app.toolbar.ToolbarItem;

public interface EditActions extends ToolbarItem {
  public void copy();

  public void paste();
}
