/*
 * Accepts every synced file and always asks for plugin matches.
 */
package platform.installer.update;

import java.io.File;

import app.files.FileEntry;

public class DefaultSyncListener implements SyncListener {

  public boolean onSyncFile(FileEntry entry, File localFile, int status) {
    return true;
  }

  public boolean shouldSearchPluginMatch() {
    return true;
  }
}
