package app.installer5;

import java.io.File;

/**
 * Copy listener which records the copied files in a file index.
 */
class FileIndexCopyListener implements platform.installer.update.FileCopyListener {
  /**
   * Index that both callbacks below add files to.
   */
  private app.edition2.FileIndex fileIndex;

  /**
   * Construct listener that adds files to the given file index.
   */
  public FileIndexCopyListener(app.edition2.FileIndex fileIndex) {
    this.fileIndex = fileIndex;
  }

  /**
   * Check if a source file should copied to the given target file.
   * @param sourceFile the source file to copy
   * @param targetFile the destination file of copy
   * @return true if any file should be copied, false if file should be skipped
   */
  public boolean canProceed(File sourceFile, File targetFile) {
    // Never vetoes a copy; every file offered is copied.
    return true;
  }

  /**
   * This method is called before the given source file is copied to its destination.
   */
  public void onCleanup(File sourceFile) {
    // Adds the source file to the index. Any error from the index is ignored so the copy carries
    // on.
    try {
      fileIndex.add(sourceFile);
    }

    catch (Exception e) {
    }
  }

  /**
   * This method is called after the given source file has been copied to its destination.
   */
  public void onCopied(File sourceFile, File targetFile, boolean updated) {
    // Adds the destination file, so the index records where files were placed. Index errors are
    // ignored here as well.
    try {
      fileIndex.add(targetFile);
    }

    catch (Exception e) {
    }
  }

  /**
   * This method is called when a file cannot be copied.
   * @param sourceFile the source file to copy
   * @param targetFile the destination file of copy
   * @param t the error that occurred while copying the file
   */
  public void onError(File sourceFile, File targetFile, Exception t) {
  }
}
