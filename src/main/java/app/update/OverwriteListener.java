/*
 * Button handler for choosing Overwrite on a row. It wakes threads waiting on the panel's lock,
 * removes and hides the choice panel, and shows Overwrite in the disabled label color. Unlike Keep
 * and Ignore update, it leaves the entry in the panel's rows.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import app.jvm.Logger;

class OverwriteListener implements ActionListener {
	OverwriteListener(UpdateDownloadPanel updater, JPanel container, JPanel entryPanel, JLabel statusLabel)
    {
      this.updater = updater;
      this.container = container;
      this.entryPanel = entryPanel;
      this.statusLabel = statusLabel;
    }

    public void actionPerformed(ActionEvent event)
    {
      try
      {
        // The monitor must be held to call notifyAll, which resumes any thread waiting on the
        // panel's lock.
        synchronized(updater.lock)
        {
          updater.lock.notifyAll();
        }
      }
      catch(Exception e)
      {
        Logger.logWarningException(e);
      }
      // Removing the entry panel and hiding its container takes the choice buttons off the row.
      container.remove(entryPanel);
      container.setVisible(false);
      statusLabel.setText("Overwrite");
      statusLabel.setForeground(UIManager.getColor("Label.disabledForeground"));
    }

    final UpdateDownloadPanel updater;
    final JPanel container;
    final JPanel entryPanel;
    final JLabel statusLabel;

}
