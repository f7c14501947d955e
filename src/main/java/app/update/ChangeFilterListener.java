/*
 * Receives one callback per file compared during a library sync. For each one it reports progress
 * on the owning check task and adds a row to the task's panel when the type code is 1, 2, 3, 4 or
 * 9. Returning false from the callback tells the sync to stop.
 */
package app.update;

import java.io.File;
import java.util.Collection;

import app.files.FileEntry;
import platform.installer.update.SyncListener;

class ChangeFilterListener implements SyncListener {
	ChangeFilterListener(CheckLibraryChangesTask task, Collection collection)
    {
      this.task = task;
      this.collection = collection;
    }

    public boolean onSyncFile(FileEntry entry, File localFile, int type)
    {
      // A stop requested before this file arrives ends the sync without touching progress or rows.
      if (task.isStopRequested() == true)
      {
        return false;
      }

      task.setDetail(entry.getPath());
      task.addProgress(1);
      if(type == 1
      || type == 2
      || type == 3
      || type == 4
      || type == 9)
      {
        boolean flag = true;
        // For type 3 with a known local file, the flag records whether that file still exists on
        // disk; every other listed type passes true.
        if(type == 3 && localFile != null)
        {
          flag = localFile.exists();
        }
        task.owner.addFileRow(entry, type, flag, collection);
      }

      // Checked again after the row is added, so a stop requested meanwhile ends the sync after
      // this file.
      return !task.isStopRequested();
    }

    public boolean shouldSearchPluginMatch()
    {
      return true;
    }

    final CheckLibraryChangesTask task;
    final Collection collection;

}
