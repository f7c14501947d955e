package app.files;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import app.component.FileItem;
import platform.installer.update.FileUtil;

/**
 * The files an item installs into its outside folder: the files under the item's folder of the
 * install tree, each with its path in the install tree and its path in the item's folder.
 */
public class PackageFiles {

  public static FileEntry[] listEntries(File installDir, FileItem item) {
    String root = item.getSdePath();
    Collection<FileEntry> entries = new ArrayList<FileEntry>();
    if (root != null) {
      File dir = new File(installDir, root);
      addFiles(dir, dir, root, entries);
    }
    return entries.toArray(new FileEntry[entries.size()]);
  }

  private static void addFiles(File dir, File file, String root, Collection<FileEntry> entries) {
    File[] files = file.listFiles();
    if (files == null) {
      if (file.isFile()) {
        String target = FileUtil.getRelativePath(dir, file);
        FileEntry entry = new FileEntry(file.getName(), root + "/" + target, null, file.length(), file.lastModified(),
            false);
        entry.getTarget().setTargetPath(target);
        entries.add(entry);
      }
      return;
    }
    for (int i = 0; i < files.length; i++) {
      addFiles(dir, files[i], root, entries);
    }
  }
}
