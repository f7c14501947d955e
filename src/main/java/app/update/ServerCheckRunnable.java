/*
 * Checks a server restored from the session options without saving settings, restores the Check
 * Updates button, and on success advances the wizard, showing the welcome step first when this
 * page is not the current one.
 */
package app.update;

import app.server.ServerInfo;
import app.server.ServerResult;

class ServerCheckRunnable implements Runnable {
	final ServerInfo		  server;
	final UpdateSourcePage	panel;

	ServerCheckRunnable(final UpdateSourcePage panel, final ServerInfo server) {
		this.panel = panel;
		this.server = server;
	}

	public void run() {
		final boolean success = panel.applySelectedServer(new ServerResult(server), false);
		panel.checkButton.setText("Check Updates");
		panel.checkButton.setEnabled(true);
		if (success) {
			if (panel.navigator.getCurrent() == panel) {
				panel.navigator.advance();
			}
			else {
				panel.wizard.showWelcome();
				panel.navigator.advance();
			}
		}
	}
}
