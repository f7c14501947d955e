/*
 * Reads and writes the state of a pending auto update as a properties file in the installation
 * directory. Both saveState overloads build the same header: server, local flag, optional build,
 * dir, xml and optional jar. One then adds a numbered list of downloaded files; the other adds the
 * complete flag and numbered update and remove lists. Each save replaces the whole file. loadState
 * reads back only the downloaded list, and clearState deletes the file.
 */
package app.state;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import app.files.FileEntry;
import app.installer4.InstallManager;
import app.jvm.Logger;
import app.server.ServerInfo;

/**
 * The state of an auto update kept between runs, in autoupdate.properties of the installation:
 * the server, the client build, the download folder, and the files downloaded so far (so an
 * interrupted download resumes) or, once complete, the files to update and to remove.
 */
public class UpdateDispatcher {

  /**
   * Resolved on every call, so it follows whatever installation directory InstallManager holds at
   * that moment.
   */
  private static File getStateFile() {
    return new File(InstallManager.getInstance().getInstallationDirectory(), "autoupdate.properties");
  }

  /** The saved state; empty when there is none. */
  public static Properties readState() {
    Properties p = new Properties();
    try {
      InputStream in = new FileInputStream(getStateFile());
      try {
        p.load(in);
      } finally {
        in.close();
      }
    } catch (Exception e) {
      // A missing or unreadable file is not treated as an error: the properties loaded so far,
      // usually none, are returned and the cause is only logged.
      Logger.logInfo("No pending update: " + e);
    }
    return p;
  }

  public static UpdatedFile[] loadState() {
    Properties p = readState();
    // A state without the downloaded key, such as one saved as complete, gives zero entries; a
    // non-numeric count throws NumberFormatException.
    int count = Integer.parseInt(p.getProperty("downloaded", "0"));
    UpdatedFile[] files = new UpdatedFile[count];
    for (int i = 0; i < count; i++) {
      // Entries are keyed by index, e.g. downloaded.0.name and downloaded.0.path; a missing key
      // leaves that field null.
      files[i] = new UpdatedFile(p.getProperty("downloaded." + i + ".name"), p.getProperty("downloaded." + i + ".path"));
    }
    return files;
  }

  /** Saves the progress of a download. */
  public static void saveState(ServerInfo server, String build, String dir, File xml, File jar, UpdatedFile[] files) {
    // A fresh Properties object is filled here, so the complete flag and any update or remove
    // lists saved before are dropped when it is stored.
    Properties p = header(server, build, dir, xml, jar);
    p.setProperty("downloaded", String.valueOf(files.length));
    for (int i = 0; i < files.length; i++) {
      p.setProperty("downloaded." + i + ".name", files[i].name);
      p.setProperty("downloaded." + i + ".path", files[i].path);
    }
    store(p);
  }

  /** Saves a complete update, ready to be applied. */
  public static void saveState(ServerInfo server, String build, String dir, boolean downloaded, File xml, File jar,
      FileEntry[] updateFiles, FileEntry[] removeFiles) {
    Properties p = header(server, build, dir, xml, jar);
    p.setProperty("complete", String.valueOf(downloaded));
    list(p, "update", updateFiles);
    list(p, "remove", removeFiles);
    store(p);
  }

  private static void list(Properties p, String key, FileEntry[] files) {
    // A null array is written as count 0, so readers see an empty list rather than a missing key.
    int count = files == null ? 0 : files.length;
    p.setProperty(key, String.valueOf(count));
    for (int i = 0; i < count; i++) {
      p.setProperty(key + "." + i + ".name", files[i].getName());
      // Entries without a location get only a name key, so readers must allow a missing path.
      if (files[i].getLocation() != null) {
        p.setProperty(key + "." + i + ".path", files[i].getLocation().getPath());
      }
    }
  }

  /**
   * server, dir and xml must be non-null, because Properties rejects null values; build and jar
   * are simply left out when null.
   */
  private static Properties header(ServerInfo server, String build, String dir, File xml, File jar) {
    Properties p = new Properties();
    p.setProperty("server", server.getBaseUrl());
    p.setProperty("local", String.valueOf(server.isLocal()));
    if (build != null) {
      p.setProperty("build", build);
    }
    p.setProperty("dir", dir);
    p.setProperty("xml", xml.getAbsolutePath());
    if (jar != null) {
      p.setProperty("jar", jar.getAbsolutePath());
    }
    return p;
  }

  private static void store(Properties p) {
    try {
      OutputStream out = new FileOutputStream(getStateFile());
      try {
        p.store(out, "auto update");
      } finally {
        out.close();
      }
    } catch (Exception e) {
      // Write failures are logged as warnings and swallowed, so callers cannot tell whether the
      // state was saved.
      Logger.logWarningException(e);
    }
  }

  public static void clearState() {
    // The result of delete is ignored, so an absent file is not reported.
    getStateFile().delete();
  }
}
