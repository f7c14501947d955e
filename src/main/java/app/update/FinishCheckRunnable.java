/*
 * Event-thread step after a successful library check; it tells the owning panel to process the
 * collected entries.
 */
package app.update;

class FinishCheckRunnable implements Runnable {
	FinishCheckRunnable(CheckLibraryChangesTask task)
    {
      this.task = task;
    }

    public void run()
    {
      task.owner.processEntries();
    }

    final CheckLibraryChangesTask task;

}
