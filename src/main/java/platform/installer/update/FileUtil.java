/*
 * Copies, moves, deletes and unpacks files, reporting to an optional FileCopyListener; a null
 * listener skips every callback. copyFile, copyDirectory and both archive extractors end in
 * copyStream, which asks canProceed first, creates missing parents through createDirectories and
 * then reports the copy. IO failures are logged, passed to onError and turned into a false result
 * instead of being thrown.
 */
package platform.installer.update;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.jvm.Logger;

/**
 * File operations of the installers and the update tool.
 */
public class FileUtil {

  /** Orders files deepest path first, so that files are deleted before their directories. */
  public static final Comparator<File> PATH_ORDER = new Comparator<File>() {
    public int compare(File f1, File f2) {
      // Reverses String order, so a path sorts before any shorter path it starts with: "/a/b/c"
      // comes before "/a/b", which comes before "/a".
      return f2.getAbsolutePath().compareTo(f1.getAbsolutePath());
    }
  };

  public static boolean copyFile(File source, File target) {
    return copyFile(source, target, null);
  }

  public static boolean copyFile(File source, File target, FileCopyListener listener) {
    try {
      InputStream in = new FileInputStream(source);
      try {
        return copyStream(in, target, listener, source);
      } finally {
        in.close();
      }
    } catch (IOException e) {
      Logger.logWarningException(e);
      if (listener != null) {
        listener.onError(source, target, e);
      }
      return false;
    }
  }

  public static boolean copyStream(InputStream in, File target, FileCopyListener listener, File source) {
    if (listener != null && !listener.canProceed(source, target)) {
      return false;
    }
    try {
      // Parents are made first because FileOutputStream fails when the target's directory is
      // missing; a target without a parent gives null, which createDirectories ignores.
      createDirectories(target.getParentFile(), listener);
      OutputStream out = new FileOutputStream(target);
      try {
        byte[] buffer = new byte[64 * 1024];
        int len = in.read(buffer);
        while (len > -1) {
          out.write(buffer, 0, len);
          len = in.read(buffer);
        }
      } finally {
        out.close();
      }
      if (source != null && source.exists()) {
        target.setLastModified(source.lastModified());
      }
      if (listener != null) {
        listener.onCopied(source, target, true);
      }
      return true;
    } catch (IOException e) {
      Logger.logWarningException(e);
      if (listener != null) {
        listener.onError(source, target, e);
      }
      return false;
    }
  }

  public static boolean copyDirectory(File source, File target, FileCopyListener listener) {
    File[] files = source.listFiles();
    // listFiles gives null for a plain file, or for a directory that cannot be listed, and that
    // ends the recursion with a single file copy.
    if (files == null) {
      return copyFile(source, target, listener);
    }
    createDirectories(target, listener);
    // The result starts from whether the target directory now exists, and &= keeps it false after
    // any failed child while the loop still copies the rest.
    boolean copied = target.isDirectory();
    for (int i = 0; i < files.length; i++) {
      copied &= copyDirectory(files[i], new File(target, files[i].getName()), listener);
    }
    return copied;
  }

  public static boolean moveFile(File source, File target) {
    if (target.exists()) {
      target.delete();
    }
    createDirectories(target.getParentFile(), null);
    if (source.renameTo(target)) {
      return true;
    }
    // When renameTo fails, for example across file systems, the source is copied and then removed;
    // a failed copy returns false and leaves the source in place.
    if (!copyDirectory(source, target, null)) {
      return false;
    }
    return delete(source);
  }

  private static boolean isInside(File dir, File file) throws IOException {
    String base = dir.getCanonicalPath();
    String path = file.getCanonicalPath();
    // Canonical paths resolve ".." and links before the prefix test, and the added separator keeps
    // "/opt/app2" from counting as inside "/opt/app".
    return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
  }

  private static boolean delete(File file) {
    File[] files = file.listFiles();
    for (int i = 0; files != null && i < files.length; i++) {
      delete(files[i]);
    }
    // Children go first and their results are ignored; the outcome is only this file's own delete,
    // which fails for a directory if any child stayed.
    return file.delete();
  }

  /** Creates the directory and its missing parents, reporting each created one. */
  public static void createDirectories(File dir, FileCopyListener listener) {
    if (dir == null || dir.exists()) {
      return;
    }
    // Recursing first builds the chain from the topmost missing ancestor down, so each mkdir has
    // an existing parent and onCleanup is called parent before child.
    createDirectories(dir.getParentFile(), listener);
    if (dir.mkdir() && listener != null) {
      listener.onCleanup(dir);
    }
  }

  /** Extracts a zip (or, with tarGz, a .tar.gz) archive into the target directory. */
  public static void extractArchive(File archive, File targetDir, FileCopyListener listener, boolean tarGz) {
    try {
      if (tarGz) {
        InputStream in = new GZIPInputStream(new FileInputStream(archive));
        try {
          extractTar(in, targetDir, listener);
        } finally {
          in.close();
        }
        return;
      }
      ZipFile zip = new ZipFile(archive);
      try {
        Enumeration entries = zip.entries();
        while (entries.hasMoreElements()) {
          ZipEntry entry = (ZipEntry) entries.nextElement();
          File target = new File(targetDir, entry.getName());
          if (!isInside(targetDir, target)) {
            continue;
          }
          if (entry.isDirectory()) {
            createDirectories(target, listener);
          } else {
            InputStream in = zip.getInputStream(entry);
            try {
              // copyStream catches its own IO errors, so an entry that fails to write is reported
              // and the loop goes on to the next entry.
              copyStream(in, target, listener, null);
            } finally {
              in.close();
            }
          }
        }
      } finally {
        zip.close();
      }
    } catch (IOException e) {
      Logger.logWarningException(e);
      if (listener != null) {
        listener.onError(archive, targetDir, e);
      }
    }
  }

  private static void extractTar(InputStream in, File targetDir, FileCopyListener listener) throws IOException {
    byte[] header = new byte[512];
    // A full 512-byte header block is needed, and one starting with a zero byte ends the loop, as
    // the zero blocks at the end of a tar archive do.
    while (in.readNBytes(header, 0, 512) == 512 && header[0] != 0) {
      String name = new String(header, 0, 100, "UTF-8").trim();
      name = name.substring(0, name.indexOf('\0') < 0 ? name.length() : name.indexOf('\0'));
      String prefix = new String(header, 345, 155, "UTF-8");
      prefix = prefix.substring(0, prefix.indexOf('\0') < 0 ? prefix.length() : prefix.indexOf('\0'));
      if (prefix.length() > 0) {
        name = prefix + "/" + name;
      }
      String sizeField = new String(header, 124, 12, "UTF-8").replace('\0', ' ').trim();
      long size = sizeField.length() == 0 ? 0 : Long.parseLong(sizeField, 8);
      File target = new File(targetDir, name);
      // Data is stored in whole 512-byte blocks: a 1000-byte file gives 1000 + (512 - 488) % 512 =
      // 1024, and an exact multiple such as 512 adds nothing.
      long padded = size + (512 - size % 512) % 512;
      if (!isInside(targetDir, target)) {
        in.skipNBytes(padded);
        continue;
      }
      // Type '5' is a directory and '0' or NUL a regular file; any other type, such as a link, is
      // passed over by skipping its blocks.
      if (header[156] == '5') {
        createDirectories(target, listener);
      } else if (header[156] == '0' || header[156] == 0) {
        copyStream(new ByteArrayInputStream(in.readNBytes((int) size)), target, listener, null);
        // The data has been read, so only the padding is left to skip: 24 bytes in the 1000-byte
        // example.
        padded -= size;
      }
      in.skipNBytes(padded);
    }
  }

  /** Returns the number of entries of a zip archive. */
  public static int getSize(File archive) {
    try {
      ZipFile zip = new ZipFile(archive);
      try {
        return zip.size();
      } finally {
        zip.close();
      }
    } catch (IOException e) {
      return 0;
    }
  }

  /** Returns the number of files in the given file or directory. */
  public static int sizeOf(File file) {
    File[] files = file.listFiles();
    if (files == null) {
      return file.exists() ? 1 : 0;
    }
    int count = 0;
    for (int i = 0; i < files.length; i++) {
      count += sizeOf(files[i]);
    }
    return count;
  }

  /** Returns whether the file (or directory) can be written or created. */
  public static boolean isUsableFile(File file) {
    if (file.exists()) {
      return file.canWrite();
    }
    File parent = file.getAbsoluteFile().getParentFile();
    // For a missing file the nearest existing ancestor decides; the absolute form gives a relative
    // name like "x" a parent, and a null parent gives false.
    return parent != null && (parent.exists() ? parent.canWrite() : isUsableFile(parent));
  }

  /** Returns the path of the file relative to the directory, with / separators. */
  public static String getRelativePath(File dir, File file) {
    String base = dir.getAbsolutePath();
    String path = file.getAbsolutePath();
    // With dir "/opt/app", "/opt/app/lib/a.jar" gives "lib/a.jar"; a file not under dir keeps its
    // whole absolute path, with Windows backslashes turned into "/".
    if (path.startsWith(base + File.separator)) {
      path = path.substring(base.length() + 1);
    }
    return path.replace(File.separatorChar, '/');
  }
}
