/*
 * Turns byte counts reported to a download monitor into percentage lines on the log, but only once
 * a total size is known.
 */
package app.autoupdate.prompt;

import app.jvm.Logger;
import platform.installer.update.DownloadListener;

class DownloadProgressListener implements DownloadListener {
	
	final UpdateFilesStep owner;
	
	private int totalSize;
	private int lastPercent;

	DownloadProgressListener(UpdateFilesStep owner) {
		this.owner = owner;
		// -1 means no total yet, so onBytes stays silent until setTotalSize gives a positive
		// value.
		this.totalSize = -1;
		this.lastPercent = 0;
	}

	public void onStart(String message) {
	}

	public void onBytes(int bytes) {
		if (this.totalSize > 0) {
			// Example: a total of 2000 and 500 bytes give 25. The int cast truncates, so 1999
			// bytes give 99. Only a percent above the last logged one is printed.
			int percent = (int)((((double)bytes) / ((double)this.totalSize)) * 100);
			if (percent > this.lastPercent) {
				this.lastPercent = percent;
                Logger.logMessage("[auto_update progress]downloading file...: " + percent);
			}
		}
	}

	public void onMessage(String message) {
	}

	public void onFinished(boolean success) {
	}

	public void onRetry(int retryCount) {
	}

	public void setTotalSize(int size) {
		this.totalSize = size;
	}
	
}
