package app.files;

import java.io.File;
import java.util.Collection;

import app.installer4.InstallManager;

/**
 * The file list of a product update xml. Its root path is relative to the installation directory.
 */
public class FileList {
  private final String rootPath;
  private final FileEntry[] files;

  public FileList(String rootPath, Collection<FileEntry> files) {
    this.rootPath = rootPath;
    this.files = files.toArray(new FileEntry[files.size()]);
  }

  public FileEntry[] getFiles() {
    return files;
  }

  public int size() {
    return files.length;
  }

  /** The relativepath attribute. */
  public String getRootPath() {
    return rootPath;
  }

  /** The absolute path the listed files are installed under. */
  public String getPath() {
    File root = new File(rootPath == null ? "" : rootPath);
    if (!root.isAbsolute()) {
      root = new File(InstallManager.getInstance().getInstallationDirectory(), root.getPath());
    }
    return root.getAbsolutePath();
  }
}
