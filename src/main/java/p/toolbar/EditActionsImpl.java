/*
 * Edit item whose copy and paste only write a log message, and whose name is the string Edit.
 */
package p.toolbar;

import app.jvm.Logger;
import app.toolbar.AbstractToolbarItem;

public class EditActionsImpl extends AbstractToolbarItem implements EditActions {

  public void copy() {
    Logger.logInfo("Copy");
  }

  public void paste() {
    Logger.logInfo("Paste");
  }

  public String getName() {
    return "Edit";
  }

}
