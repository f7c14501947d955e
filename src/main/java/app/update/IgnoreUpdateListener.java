/*
 * Button handler for choosing Ignore update on a row. It drops the entry from the given file
 * collection and wakes threads waiting on the panel's lock. It then removes and hides the choice
 * panel, shows the status in grey, and removes the row from the panel's rows.
 */
package app.update;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.files.FileEntry;
import app.ui.FileRow;
import app.jvm.Logger;

class IgnoreUpdateListener implements ActionListener {
	IgnoreUpdateListener(UpdateDownloadPanel updater, Collection files, FileEntry entry, JPanel container, JPanel entryPanel, JLabel statusLabel, FileRow item)
    {
      this.updater = updater;
      this.files = files;
      this.entry = entry;
      this.container = container;
      this.entryPanel = entryPanel;
      this.statusLabel = statusLabel;
      this.item = item;
    }

    public void actionPerformed(ActionEvent event)
    {
      // Done before the lock is notified, so the entry is already gone when a waiting thread
      // resumes.
      files.remove(entry);
      try
      {
        // The monitor must be held to call notifyAll on the panel's lock.
        synchronized(updater.lock)
        {
          updater.lock.notifyAll();
        }
      }
      catch(Exception e)
      {
        Logger.logWarningException(e);
      }
      container.remove(entryPanel);
      container.setVisible(false);
      statusLabel.setText("Ignore update");
      statusLabel.setForeground(new Color(92, 92, 92));
      // ConfirmTerminateRunnable builds the install list from these rows, so this row is not
      // passed on from there.
      updater.rows.remove(item);
    }

    final UpdateDownloadPanel updater;
    final Collection files;
    final FileEntry entry;
    final JPanel container;
    final JPanel entryPanel;
    final JLabel statusLabel;
    final FileRow item;

}
