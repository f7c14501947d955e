package app.files;

import java.io.File;

/**
 * A file of an installation, as listed in the product update xml: its path relative to the
 * installation root, MD5, size and date.
 */
public class FileEntry {
  private final String label;
  private final String path;
  private final String md5;
  private final long size;
  private final long date;
  private final boolean excluded;
  private final Target target = new Target();
  private FileEntry linkedEntry;

  public FileEntry(String label, String path, String md5, long size, long date, boolean excluded) {
    this.label = label;
    this.path = path;
    this.md5 = md5;
    this.size = size;
    this.date = date;
    this.excluded = excluded;
  }

  /** The path relative to the installation root. */
  public String getPath() {
    return path;
  }

  /** The path relative to the installation root (where the file is copied to and downloaded from). */
  public String getName() {
    return path;
  }

  /** The file name shown to the user. */
  public String getLabel() {
    return label;
  }

  public String getMd5() {
    return md5;
  }

  public long getSize() {
    return size;
  }

  public long getDate() {
    return date;
  }

  public boolean isExcluded() {
    return excluded;
  }

  /** Links this entry to the entry of the previous version it replaces (a moved file). */
  public void linkEntry(FileEntry previous) {
    this.linkedEntry = previous;
  }

  public Target getTarget() {
    return target;
  }

  /** The path the file is installed to, relative to the product's installation path. */
  public String getTargetPath() {
    return target.targetPath != null ? target.targetPath : path;
  }

  /** The downloaded copy of the file. */
  public File getLocation() {
    return target.downloadedPath == null ? null : new File(target.downloadedPath);
  }

  public String toString() {
    return path;
  }

  /**
   * Where the file goes and where its new content is, and the MD5 of the local file.
   */
  public static class Target {
    String targetPath;
    String downloadedPath;
    String md5;

    public void setTargetPath(String targetPath) {
      this.targetPath = targetPath;
    }

    public void setDownloadedPath(String downloadedPath) {
      this.downloadedPath = downloadedPath;
    }

    public void setMd5(String md5) {
      this.md5 = md5;
    }
  }
}
