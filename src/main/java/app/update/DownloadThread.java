/*
 * Batch downloader for exactly one file, wired to its DownloadListener; the constructor hands this
 * thread to the listener so the listener can reach its monitor later.
 */
package app.update;

import app.download.BatchDownloader;

class DownloadThread extends BatchDownloader {


    public DownloadThread(DownloadTask task, app.download.DownloadTask downloadItem, DownloadListener listener)
    {
      super(new app.download.DownloadTask[] {downloadItem}, listener);
      this.task = task;
      listener.setThread(this);
    }

	final DownloadTask task;

}
