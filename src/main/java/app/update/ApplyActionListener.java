/*
 * Button handler that, when fired, makes the update panel's window show its welcome page.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {
	ApplyActionListener(UpdateDownloadPanel updater)
    {
      this.updater = updater;
    }

    public void actionPerformed(ActionEvent event)
    {
      updater.window.showWelcome();
    }

    final UpdateDownloadPanel updater;

}
