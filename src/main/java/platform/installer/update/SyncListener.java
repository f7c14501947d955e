package platform.installer.update;

import java.io.File;

import app.files.FileEntry;

/**
 * Told of each file that {@link ProductUpdateXml#synchronizeFiles} compares.
 */
public interface SyncListener {

  /** Returns false to stop the comparison. */
  boolean onSyncFile(FileEntry entry, File localFile, int status);

  /** Whether moved Eclipse plug-in files are to be matched with their new path. */
  boolean shouldSearchPluginMatch();
}
