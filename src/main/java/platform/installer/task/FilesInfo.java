package platform.installer.task;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A directory and the files under it that go into the product update xml, with the canonical paths
 * of those that are marked excluded.
 */
public class FilesInfo {
  private final File dir;
  private final File[] files;
  private final Collection excludedFiles;

  public FilesInfo(File dir, File[] files, Collection excludedFiles) {
    this.dir = dir;
    this.files = files;
    this.excludedFiles = excludedFiles == null ? new ArrayList() : excludedFiles;
  }

  public File getDir() {
    return dir;
  }

  public File[] getFiles() {
    return files;
  }

  public Collection getExcludedFiles() {
    return excludedFiles;
  }
}
