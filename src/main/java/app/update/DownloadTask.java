/*
 * Queue that downloads each kept row from the session's selected server into a temp file. Each
 * item starts a DownloadThread on a new thread and returns false, so the queue waits until
 * DownloadListener calls finishItem or a retry steps it back. Once every row is done, the panel's
 * install task runs with the full item array.
 */
package app.update;

import java.awt.Color;
import java.io.File;
import java.net.URL;

import javax.swing.JLabel;

import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.server.ServerInfo;
import app.files.FileEntry;
import app.ui.FileRow;
import app.jvm.Logger;
import platform.installer.update.ServerProbe;

class DownloadTask extends FileTaskQueue {


    /**
     * Creates new instance of DownloadTask
     * @param updater The update panel
     * @param items The array with items that should be downloaded
     */
    public DownloadTask(UpdateDownloadPanel updater, FileRow[] items)
    {
      super(updater, items);
      owner3 = updater;
    }

    protected String getTitle()
    {
      return "Downloading...";
    }

    protected String getDoneTitle()
    {
      return "Downloading finished";
    }

    /**
     * Checks if unchecked files ("Delete locally" and "Ignore update" entries)
     * should be skipped
     * @return boolean true to skip unchecked entries, false otherwise
     */
    protected boolean skipUnchecked()
    {
      // Returning true makes FileTaskQueue skip rows whose isKept is false.
      return true;
    }

    protected boolean processItem(FileRow item, int index)
    {
      owner3.content.revalidate();
      item.resetStatus();
      JLabel label = item.getStatusLabel();
      label.setText("Downloading");
      label.setForeground(new Color(92, 92, 92));

      InstallManager manager = InstallManager.getInstance();
      UpdateInstaller installer = manager.getInstallSession();
      ServerInfo serverSelected = installer.getSource();

      FileEntry entry = item.getEntry();

     

      try
      {
        // Each row gets its own temp file, deleted when the JVM exits; DownloadListener later
        // checks that file's hash.
        File file = File.createTempFile("downloadedFile", ".tmp");
        file.deleteOnExit();
       
        app.download.DownloadTask downloadTask = new app.download.DownloadTask(entry.getName(), ServerProbe.buildUrl(serverSelected.getBaseUrl(), entry.getName()), file);
        DownloadListener listener = new DownloadListener(this, item, index, downloadTask);
        DownloadThread thread = new DownloadThread(this, downloadTask, listener);      
        thread.setShowDescription(false);
        // The download runs off the calling thread, and completion comes back through the
        // listener.
        new Thread(thread).start();
      }
      catch(Exception e)
      {
        
    	// If setup fails, the row gets a retry link whose URL has spaces encoded as %20; if even
    	// that URL cannot be built, url stays null.
    	URL url = null;
        try
        {
          String strippedUrl = ServerProbe.buildUrl(serverSelected.getBaseUrl(), entry.getName());
          strippedUrl = strippedUrl.replaceAll(" ", "%20");
          url = new URL(strippedUrl);
        }
        catch(Exception e1)
        {
        }
        item.downloadFrom(url, null, new RetryActionListener(this, item));
        Logger.logWarningException(e);
      }
      // Returning false keeps the queue paused on this row until the listener or a retry resumes
      // it.
      return false;
    }

    protected void onFinished()
    {
      // Every row, including rows skipped as not kept, goes to the install step.
      owner3.runInstallTask(getItems());
    }

	final UpdateDownloadPanel owner3;

  
}
