/*
 * Forwards the Cancel button action to UpdateDownloadPanel.stopDownload(true), which cancels the
 * running progress and also disables every file row.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopDownloadListener implements ActionListener {

    final UpdateDownloadPanel panel;

    StopDownloadListener(UpdateDownloadPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
	public void actionPerformed(ActionEvent event) {
        panel.stopDownload(true);
    }
}
