/*
 * Toolbar item contract that adds new-file and open-file operations, which the file toolbar's
 * buttons invoke.
 */
package p.toolbar;

import app.toolbar.ToolbarItem;

public interface FileActions extends ToolbarItem {
  public void newFile();

  public void openFile();
}
