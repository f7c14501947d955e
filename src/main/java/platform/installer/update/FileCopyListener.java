package platform.installer.update;

import java.io.File;

/**
 * Callbacks of the file operations of {@link FileUtil}.
 */
public interface FileCopyListener {

  /** Returns whether the source file is to be copied to the target file. */
  boolean canProceed(File source, File target);

  void onCopied(File source, File target, boolean succeeded);

  void onError(File source, File target, Exception e);

  /** Called for a file or directory created on the way (e.g. a parent directory). */
  void onCleanup(File target);
}
