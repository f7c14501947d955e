/*
 * File item whose operations only write a log message; its name is the same string the demo uses
 * as a registration key.
 */
package p.toolbar;

import app.jvm.Logger;
import app.toolbar.AbstractToolbarItem;

public class FileActionsImpl extends AbstractToolbarItem implements FileActions {

  public void newFile() {
    Logger.logInfo("New File");
  }

  public void openFile() {
    Logger.logInfo("Open File");
  }

  public String getName() {
    return "File Key";
  }

}
