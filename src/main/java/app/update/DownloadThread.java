package app.update;

import app.download.BatchDownloader;
import app.download.DownloadItem;

class DownloadThread extends BatchDownloader {


    public DownloadThread(DownloadTask task, DownloadItem downloadItem, DownloadListener listener)
    {
      super(new DownloadItem[] {downloadItem}, listener);
      this.task = task;
      listener.setThread(this);
    }

	final DownloadTask task;

}
