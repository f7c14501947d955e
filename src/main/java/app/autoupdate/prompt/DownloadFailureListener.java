/*
 * Download listener whose only active callback, onData, blocks the downloading thread while the
 * owning step's UserPrompt is paused and then returns true; the cleanup and finish callbacks do
 * nothing, and shouldSkip always returns false.
 */
package app.autoupdate.prompt;

import java.io.File;

import app.download.DownloadListener;
import platform.installer.update.BackgroundTask;

class DownloadFailureListener implements DownloadListener {
	
	final UpdateFilesStep owner;

	DownloadFailureListener(UpdateFilesStep owner) {
		this.owner = owner;
	}

	public void onCleanup(File path) {
	}

	public boolean shouldSkip(BackgroundTask action) {
		return false;
	}

	public void onFinished(BackgroundTask action, boolean success) {
	}

    public boolean onData(BackgroundTask task, int bytes) {
        this.owner.prompt.waitIfPaused();
        return true;
    }
	
}
