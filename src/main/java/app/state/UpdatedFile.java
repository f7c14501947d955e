package app.state;

/**
 * A file of a pending auto update already downloaded: its path in the installation and its download.
 */
public class UpdatedFile {
  public final String name;
  public final String path;

  public UpdatedFile(String name, String path) {
    this.name = name;
    this.path = path;
  }
}
