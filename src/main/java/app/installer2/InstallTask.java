/*
 * Holds one unit of copy work: the component to install and the file entries to copy for it, as
 * built by InstallFilesPage and run by FileCopyTask.
 */
package app.installer2;

import app.files.FileEntry;
import app.component.Component2;

class InstallTask {
  private Component2 product;
  /**
   * May be null for components that are not file items; readers treat null as empty.
   */
  private FileEntry[] files;
  final InstallFilesPage page;

  public InstallTask(InstallFilesPage page, Component2 product, FileEntry[] fileArray) {
    this.page = page;
    this.product = product;
    this.files = fileArray;
  }

  public Component2 getProduct() {
    return this.product;
  }

  public FileEntry[] getFiles() {
    return this.files;
  }
}
