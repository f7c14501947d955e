/*
 * Ends the whole JVM with exit status 0 when its action fires, serving as the Close button
 * listener in UpdateDownloadPanel.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener2 implements ActionListener {

    final UpdateDownloadPanel panel;

    ExitListener2(UpdateDownloadPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
	public void actionPerformed(ActionEvent event) {
        System.exit(0);
    }
}
