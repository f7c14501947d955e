/*
 * Told which task finished after a temporary-file archive has been extracted.
 */
package app.download;

import platform.installer.update.BackgroundTask;

public interface CompletionCallback {

    public void onComplete(BackgroundTask task);
}
