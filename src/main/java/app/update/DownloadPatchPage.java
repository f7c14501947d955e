/*
 * Download page that only fixes its title; all behaviour comes from UpdateDownloadPanel.
 */
package app.update;

import app.collapsible.UpdateWindow;

public class DownloadPatchPage extends UpdateDownloadPanel {
	public DownloadPatchPage(final UpdateWindow wizard) {
		super(wizard, "Download patch");
	}
}
